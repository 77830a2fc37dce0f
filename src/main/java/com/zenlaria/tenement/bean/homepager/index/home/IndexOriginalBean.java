/*
 * Aggregates one payload under a data wrapper: an advertising string plus lists of tools, notices,
 * activities and a second notice type. Each list getter returns the stored reference directly, so
 * any of them may be null.
 */
package com.zenlaria.tenement.bean.homepager.index.home;

import com.zenlaria.tenement.ui.offices.bean.NoticeInfo;
import java.util.List;

public class IndexOriginalBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String advertising;
        private List<ToolsListBean> tools_list;
        private List<NoticeBean> notice;
        private List<ActivityBean> activity;
        /**
         * Holds NoticeInfo from the offices package rather than NoticeBean, so the two notice
         * lists have different element shapes.
         */
        private List<NoticeInfo> tc_notice;

        public String getAdvertising() {
            return advertising;
        }

        public List<ToolsListBean> getTools_list() {
            return tools_list;
        }

        public List<NoticeBean> getNotice() {
            return notice;
        }

        public List<ActivityBean> getActivity() {
            return activity;
        }

        public List<NoticeInfo> getTc_notice() {
            return tc_notice;
        }
    }
}
