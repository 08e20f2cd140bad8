/*
 * Bean holding three boolean flags, danger, result and status, each with a getter and setter;
 * every flag reads false until its setter is called.
 */
package a.b.https.bean;

public class ObjectResult {

    private boolean danger;
    private boolean result;
    private boolean status;

    public boolean isDanger() {
        return danger;
    }

    public boolean isResult() {
        return result;
    }

    public boolean isStatus() {
        return status;
    }

    public void setDanger(boolean danger) {
        this.danger = danger;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

}
