/*
 * Holds one favourite row: Model finds the @Column fields by reflection, maps each to a column of
 * the given name, and fills them back as Strings when favourites are queried. Fields left unset,
 * such as cat_name and content in the tests' save helper, are stored as NULL.
 */
package renbevo.html.interview.bean;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.io.Serializable;

/**
 * A favourite question, stored in the favourites table; p_id holds the question's id.
 */
@Table(name = "favourites")
public class SlokDBModel extends Model implements Serializable {

    /**
     * The tests expect unmarking a question to delete every row with its p_id, whatever the catid.
     */
    @Column(name = "p_id")
    String p_id;
    @Column(name = "catid")
    String catid;
    @Column(name = "cat_name")
    String cat_name;
    @Column(name = "title")
    String title;
    @Column(name = "content")
    String content;

    public String getP_id() {
        return p_id;
    }

    public void setP_id(String p_id) {
        this.p_id = p_id;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
