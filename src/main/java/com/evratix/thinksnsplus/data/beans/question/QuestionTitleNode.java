package com.evratix.thinksnsplus.data.beans.question;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A title row of the expandable FAQ list; tapping it shows or hides its question rows.
 */
public class QuestionTitleNode extends BaseExpandNode {

    private String title;
    private List<BaseNode> childNode;

    public QuestionTitleNode(String title, List<BaseNode> childNode) {
        this.title = title;
        this.childNode = childNode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
}
