/*
 * Holds one limit_ad string, null until set.
 */
package app.main.bean;

public class Report {
    private String limit_ad;

    public String getLimit_ad() {
        return limit_ad;
    }

    public void setLimit_ad(String limit_ad) {
        this.limit_ad = limit_ad;
    }
}
