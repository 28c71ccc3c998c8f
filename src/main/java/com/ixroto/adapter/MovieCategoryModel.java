/*
 * Plain holder for a panel category; the id is an int, unlike the string ids of the other models.
 * toString returns the name as stored, so it is null until setCategoryName runs.
 */
package com.ixroto.adapter;

/**
 * One video-on-demand category of the panel. toString gives the name that VodCategoryAdapter
 * lists.
 */
public class MovieCategoryModel {
    /**
     * Only id and name can be read back; parentId has a setter alone.
     */
    private int categoryId;
    private String categoryName;
    private String parentId;

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    @Override
    public String toString() {
        return categoryName;
    }
}
