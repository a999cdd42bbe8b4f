/*
 * Wraps the manual's HTML one level down, so callers read getInfo().getContent(). Both info and
 * content are null until they are set.
 */
package com.evratix.thinksnsplus.data.beans;

/**
 * A product manual's detail: {"info": {"content": html}}.
 */
public class ManualDetail {

    private Info info;

    public static class Info {

        /** HTML. */
        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }
}
