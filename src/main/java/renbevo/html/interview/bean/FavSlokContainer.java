/*
 * Wraps a list of SlokDBModel entries in one Serializable object; the constructor and setter store
 * the given list reference as is, so later changes to that list show through here.
 */
package renbevo.html.interview.bean;

import java.io.Serializable;
import java.util.List;

public class FavSlokContainer implements Serializable {

    List<SlokDBModel> slokDBModelList;

    public List<SlokDBModel> getSlokDBModelList() {
        return slokDBModelList;
    }

    public void setSlokDBModelList(List<SlokDBModel> slokDBModelList) {
        this.slokDBModelList = slokDBModelList;
    }

    public FavSlokContainer(List<SlokDBModel> slokDBModelList) {
        this.slokDBModelList = slokDBModelList;
    }
}
