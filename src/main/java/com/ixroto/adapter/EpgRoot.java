package com.ixroto.adapter;

import java.util.ArrayList;

/**
 * One top-level key of a guide answer and its programmes.
 */
public class EpgRoot {
    private String name;
    private ArrayList<EpgChild> children;

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<EpgChild> getChildren() {
        return children;
    }

    public void setChildren(ArrayList<EpgChild> children) {
        this.children = children;
    }
}
