/*
 * Read-only model of a page response with three lists: banners, categories and category sections,
 * where each section (ListsBeanX) nests its own list of ListsBean entries. Every field has a
 * getter only, so values stay null or 0 unless filled reflectively, and each list may be null.
 */
package com.zenlaria.tenement.bean.newmodule.contributors;

import java.util.List;

public class ContributorsSeverBean {
    private List<BannerBean> banner;
    private List<ClassifyBean> classify;
    private List<ListsBeanX> lists;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public List<ClassifyBean> getClassify() {
        return classify;
    }

    public List<ListsBeanX> getLists() {
        return lists;
    }

    public static class BannerBean {
        private String image;
        private String url;
        private String title;

        public String getImage() {
            return image;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }
    }

    /**
     * This nested ClassifyBean adds an images string and is a separate type from the top-level
     * ClassifyBean in the same package.
     */
    public static class ClassifyBean {
        private int cid;
        private String title;
        private String images;

        public int getCid() {
            return cid;
        }

        public String getTitle() {
            return title;
        }

        public String getImages() {
            return images;
        }
    }

    /**
     * This class and the outer bean both name their list getter getLists, with different element
     * types (ListsBean here, ListsBeanX outside).
     */
    public static class ListsBeanX {
        private String title;
        private int cid;
        private List<ListsBean> lists;

        public String getTitle() {
            return title;
        }

        public int getCid() {
            return cid;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private int id;
            private String image;
            private String title;
            private String price;

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getTitle() {
                return title;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
