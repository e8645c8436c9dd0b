package com.tuya.smart.scene.base.bean;

/**
 * One choice of a scene operate list: its title and whether it is the chosen one.
 */
public class OperateBean {
    private String title;
    /**
     * False until set, so a new choice is shown unmarked.
     */
    private boolean choose;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
