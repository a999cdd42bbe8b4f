package com.evratix.thinksnsplus.data.beans.question;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * A question row under a QuestionTitleNode of the expandable FAQ list; it has no children.
 */
public class QuestionNode extends BaseNode {

    private final QuestionBean bean;

    public QuestionNode(QuestionBean bean) {
        this.bean = bean;
    }

    public QuestionBean getBean() {
        return bean;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
