/*
 * Retrofit service with two POST calls to one endpoint, told apart by the task query value: task 1
 * posts a RequestSlokModel and returns sloks, task 2 posts no body and returns categories.
 */
package renbevo.html.interview.rest;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

import renbevo.html.interview.bean.CategoryModel;
import renbevo.html.interview.bean.RequestSlokModel;
import renbevo.html.interview.bean.SlokModel;

public interface ApiInterface {

    @POST("webservices/htmlinterview.php?task=1")
    Call<List<SlokModel>> getSloks(@Body RequestSlokModel model);

    /**
     * The returned Call does nothing until the caller executes or enqueues it.
     */
    @POST("webservices/htmlinterview.php?task=2")
    Call<List<CategoryModel>> getCategory();
}
