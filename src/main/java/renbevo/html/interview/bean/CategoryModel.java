/*
 * Gson fills id and name from the server's JSON; Serializable so MainActivity can pass it as an
 * Intent extra.
 */
package renbevo.html.interview.bean;

import java.io.Serializable;

/**
 * One question category as the server sends it.
 */
public class CategoryModel implements Serializable {

    int id;
    String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
