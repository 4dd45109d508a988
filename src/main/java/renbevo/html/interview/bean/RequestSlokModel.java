/*
 * Request body for getSloks, carrying one int category that is 0 until setCat runs.
 */
package renbevo.html.interview.bean;

import java.io.Serializable;

public class RequestSlokModel implements Serializable {
    int cat;

    public int getCat() {
        return cat;
    }

    public void setCat(int cat) {
        this.cat = cat;
    }
}
