/*
 * Serializable holder for a list of SlokModel entries; with no constructor declared, the list
 * stays null until setList is called.
 */
package renbevo.html.interview.bean;

import java.io.Serializable;
import java.util.List;

public class QuestionContainer implements Serializable {

    List<SlokModel> list;

    public List<SlokModel> getList() {
        return list;
    }

    public void setList(List<SlokModel> list) {
        this.list = list;
    }
}
