/*
 * Static ActiveAndroid queries on the saved-favourites table, used to check, remove and list
 * stored questions.
 */
package renbevo.html.interview;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import renbevo.html.interview.bean.SlokDBModel;

public class util {

    public static boolean isSlokExist(String p_id, String catid) {
        // True only when a row matches both p_id and catid.
        return new Select().from(SlokDBModel.class).where("p_id = ?",p_id).where("catid = ?",catid).exists();
    }
    public static void deleteSlok(String p_id){
        // Matches on p_id alone, so rows with that id in any category are deleted.
        new Delete().from(SlokDBModel.class).where("p_id = ?",p_id).execute();
    }
    public static List<SlokDBModel> getAllFav(){
        return new Select().from(SlokDBModel.class).execute();
    }
}
