/*
 * Carries one question from the server's JSON, with the same text fields as a stored favourite.
 * All values are Strings; Gson also reads a JSON number into such a field as its text.
 */
package renbevo.html.interview.bean;

import java.io.Serializable;

/**
 * One question as the server sends it; Gson fills the fields by their names.
 */
public class SlokModel implements Serializable {

    String id;
    /**
     * The test server matches this against the posted cat value as a string, so a category's
     * questions carry its id here.
     */
    String catid;
    String cat_name;
    String title;
    String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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
