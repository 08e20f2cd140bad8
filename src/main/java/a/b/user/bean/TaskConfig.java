/*
 * Holds a task configuration as parallel lists: site checks, cities, two lists of Integer counts
 * and two lists of per-entry payloads, with a nested bean for each payload kind. The snake_case
 * field names are kept exactly as they stand, so a mapper that fills fields by name depends on
 * them. Each setter stores the list reference it is given, and each getter returns that same
 * reference, so a caller that changes a returned list changes this config too.
 */
package a.b.user.bean;

import java.util.List;

public class TaskConfig {

    private List<String> check_site;

    private List<String> city;

    /**
     * Integer counts that sit beside cpa_value. Nothing here keeps the two lists the same length,
     * so code that indexes both must check each size first.
     */
    private List<Integer> cpa_num;

    private List<CpaValueBean> cpa_value;

    /**
     * Integer counts that sit beside value. As with cpa_num, nothing here ties the two list
     * lengths together.
     */
    private List<Integer> num;

    private List<ValueBean> value;

    public List<String> getCheck_site() {
        return check_site;
    }

    public List<String> getCity() {
        return city;
    }

    public List<Integer> getCpa_num() {
        return cpa_num;
    }

    public List<CpaValueBean> getCpa_value() {
        return cpa_value;
    }

    public List<Integer> getNum() {
        return num;
    }

    public List<ValueBean> getValue() {
        return value;
    }

    public void setCheck_site(List<String> check_site) {
        this.check_site = check_site;
    }

    public void setCity(List<String> city) {
        this.city = city;
    }

    public void setCpa_num(List<Integer> cpa_num) {
        this.cpa_num = cpa_num;
    }

    public void setCpa_value(List<CpaValueBean> cpa_value) {
        this.cpa_value = cpa_value;
    }

    public void setNum(List<Integer> num) {
        this.num = num;
    }

    public void setValue(List<ValueBean> value) {
        this.value = value;
    }

    /**
     * Payload for one entry of value: a type plus seven display strings that are stored and
     * returned unchanged. Every field starts null and stays null until its setter is called.
     */
    public static class ValueBean {

        private String type;
        private String btn_close;
        private String sub_tab;
        private String submit_left;
        private String submit_right;
        private String tips;
        private String title;
        private String cover;

        public String getBtn_close() {
            return btn_close;
        }

        public String getCover() {
            return cover;
        }

        public String getSub_tab() {
            return sub_tab;
        }

        public String getSubmit_left() {
            return submit_left;
        }

        public String getSubmit_right() {
            return submit_right;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public void setBtn_close(String btn_close) {
            this.btn_close = btn_close;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setSub_tab(String sub_tab) {
            this.sub_tab = sub_tab;
        }

        public void setSubmit_left(String submit_left) {
            this.submit_left = submit_left;
        }

        public void setSubmit_right(String submit_right) {
            this.submit_right = submit_right;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Payload for one entry of cpa_value: a type plus download path, package name and step. All
     * four are plain Strings, with no parsing or checks on set.
     */
    public static class CpaValueBean {

        private String type;
        private String down_path;
        private String package_name;
        private String step;

        public String getDown_path() {
            return down_path;
        }

        public String getPackage_name() {
            return package_name;
        }

        public String getStep() {
            return step;
        }

        public String getType() {
            return type;
        }

        public void setDown_path(String down_path) {
            this.down_path = down_path;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public void setStep(String step) {
            this.step = step;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
