/*
 * One avatar image address with a selected flag that starts false and changes only through
 * setSelected.
 */
package com.talrera.bean.other;

public class PersonaAvatarInfo {
    public String imgUrl;
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
