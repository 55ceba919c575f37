/*
 * Holds one category as public fields, each with a getter and setter, so code may read or change
 * it either way; being Serializable, all five fields travel with it when it is written out.
 */
package com.pelnelio.randompicker.wheeldecides.randomnamepicker.bean;

import java.io.Serializable;

/**
 * A truth-or-dare category (table category). categoryId 2, 3 and 4 are the system ones, 100 the
 * user's; select marks it in the list only.
 */
public class TruthdareCategory implements Serializable {

    public int id;
    public String title;
    public int categoryId;
    /**
     * Kept as an int, and nothing here ties it to categoryId.
     */
    public int isSystem;
    public boolean select;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public void setIsSystem(int isSystem) {
        this.isSystem = isSystem;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public String toString() {
        // select is left out, so two categories that differ only in being marked print the same.
        return "TruthdareCategory{id=" + id + ", title=" + title + ", categoryId=" + categoryId + ", isSystem=" + isSystem + "}";
    }
}
