/*
 * Holds two collections of ToolsOriginalItemBean: a flat user_tools list and tools_list, in which
 * each ToolsListBean pairs a group_title with its child items. The setters store the list
 * references they are given, and each toString prints the nested lists through their elements' own
 * toString.
 */
package com.zenlaria.tenement.bean.homepager.tools;

import java.util.List;

public class ToolsOriginalBean {
    private List<ToolsOriginalItemBean> user_tools;
    private List<ToolsListBean> tools_list;

    public List<ToolsOriginalItemBean> getUser_tools() {
        return user_tools;
    }

    public void setUser_tools(List<ToolsOriginalItemBean> user_tools) {
        this.user_tools = user_tools;
    }

    public List<ToolsListBean> getTools_list() {
        return tools_list;
    }

    public void setTools_list(List<ToolsListBean> tools_list) {
        this.tools_list = tools_list;
    }

    @Override
    public String toString() {
        return "ToolsOriginalBean{" +
                "user_tools=" + user_tools +
                ", tools_list=" + tools_list +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer ToolsOriginalBean; each instance
     * is one titled group of tools.
     */
    public static class ToolsListBean {
        private String group_title;
        private List<ToolsOriginalItemBean> child;

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public List<ToolsOriginalItemBean> getChild() {
            return child;
        }

        public void setChild(List<ToolsOriginalItemBean> child) {
            this.child = child;
        }

        @Override
        public String toString() {
            return "ToolsListBean{" +
                    "group_title='" + group_title + '\'' +
                    ", child=" + child +
                    '}';
        }
    }
}
