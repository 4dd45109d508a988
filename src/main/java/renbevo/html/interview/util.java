package renbevo.html.interview;

import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;

import java.util.List;

import renbevo.html.interview.bean.SlokDBModel;

public class util {

    /**
     * True when a favourite row has both this p_id and this catid.
     */
    public static boolean isSlokExist(String s_n, String a_n) {
        return new Select().from(SlokDBModel.class).where("p_id = ?",s_n).where("catid = ?",a_n).exists();
    }
    /**
     * Matches on p_id only, across all catid values.
     */
    public static void deleteSlok(String s_id){
        new Delete().from(SlokDBModel.class).where("p_id = ?",s_id).execute();
    }
    public static List<SlokDBModel> getAllFav(){
        return new Select().from(SlokDBModel.class).execute();
    }
}
