/*
 * Holds the text and settings of a task prompt as plain mutable fields, filled by setters and read
 * back by getters with no checks or derived values. RewardTask reads it through DataCache.
 * btnClose decides isClosed there, and configNum is overwritten from the online config on each
 * isInterceptTask call before it is compared. Strings stay null and ints stay 0 until they are
 * set.
 */
package a.c.bean;

public class TaskConfig {

    /**
     * Compared against the string "1" by RewardTask.isClosed; any other value, null included,
     * counts as not closed.
     */
    private String btnClose;
    private String cover;
    private String taskBtnLeft;
    private String taskBtnRight;
    private String taskDetailBtn;
    private String taskDetailDesc;
    /**
     * The five step fields are independent, and nothing here requires them to be filled in order
     * or all together.
     */
    private String taskDetailStep1;
    private String taskDetailStep2;
    private String taskDetailStep3;
    private String taskDetailStep4;
    private String taskDetailStep5;
    private String taskSubTitle;
    private String taskSuccess;
    private String taskTitle;
    private String tips;
    private String title;
    /**
     * Stays 0 when never set; no range is enforced.
     */
    private int type;

    private String subTab;
    /**
     * The stored value is not what gets read: RewardTask.isInterceptTask replaces it with the
     * parsed online popup count each time before reading it. A result of 0 or below disables the
     * dialog there.
     */
    private int configNum;

    public String getBtnClose() {
        return btnClose;
    }

    public int getConfigNum() {
        return configNum;
    }

    public String getCover() {
        return cover;
    }

    public String getSubTab() {
        return subTab;
    }

    public String getTaskBtnLeft() {
        return taskBtnLeft;
    }

    public String getTaskBtnRight() {
        return taskBtnRight;
    }

    public String getTaskDetailBtn() {
        return taskDetailBtn;
    }

    public String getTaskDetailDesc() {
        return taskDetailDesc;
    }

    public String getTaskDetailStep1() {
        return taskDetailStep1;
    }

    public String getTaskDetailStep2() {
        return taskDetailStep2;
    }

    public String getTaskDetailStep3() {
        return taskDetailStep3;
    }

    public String getTaskDetailStep4() {
        return taskDetailStep4;
    }

    public String getTaskDetailStep5() {
        return taskDetailStep5;
    }

    public String getTaskSubTitle() {
        return taskSubTitle;
    }

    public String getTaskSuccess() {
        return taskSuccess;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public String getTips() {
        return tips;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The raw string is stored as given; the "1" check happens in RewardTask, so trimming or
     * changing case here would change what isClosed returns.
     */
    public void setBtnClose(String btnClose) {
        this.btnClose = btnClose;
    }

    /**
     * Accepts any int, including negatives, which the intercept check treats the same as zero.
     */
    public void setConfigNum(int configNum) {
        this.configNum = configNum;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setSubTab(String subTab) {
        this.subTab = subTab;
    }

    public void setTaskBtnLeft(String taskBtnLeft) {
        this.taskBtnLeft = taskBtnLeft;
    }

    public void setTaskBtnRight(String taskBtnRight) {
        this.taskBtnRight = taskBtnRight;
    }

    public void setTaskDetailBtn(String taskDetailBtn) {
        this.taskDetailBtn = taskDetailBtn;
    }

    public void setTaskDetailDesc(String taskDetailDesc) {
        this.taskDetailDesc = taskDetailDesc;
    }

    public void setTaskDetailStep1(String taskDetailStep1) {
        this.taskDetailStep1 = taskDetailStep1;
    }

    public void setTaskDetailStep2(String taskDetailStep2) {
        this.taskDetailStep2 = taskDetailStep2;
    }

    public void setTaskDetailStep3(String taskDetailStep3) {
        this.taskDetailStep3 = taskDetailStep3;
    }

    public void setTaskDetailStep4(String taskDetailStep4) {
        this.taskDetailStep4 = taskDetailStep4;
    }

    public void setTaskDetailStep5(String taskDetailStep5) {
        this.taskDetailStep5 = taskDetailStep5;
    }

    public void setTaskSubTitle(String taskSubTitle) {
        this.taskSubTitle = taskSubTitle;
    }

    public void setTaskSuccess(String taskSuccess) {
        this.taskSuccess = taskSuccess;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }
}
