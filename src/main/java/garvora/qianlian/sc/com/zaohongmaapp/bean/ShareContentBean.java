/*
 * Holds four share strings (descr, image, title, url) and declares ShareImgInfoBean, which nests
 * an info part with head and title and a shopinfo part with img_one, title and commodity_price.
 * ShareImgInfoBean is a static nested type, not a field, so an outer instance does not contain
 * one.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class ShareContentBean {

    private String descr;
    private String image;
    private String title;
    private String url;

    public String getDescr() {
        return descr;
    }

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public static class ShareImgInfoBean {

        private InfoBean info;
        private ShopinfoBean shopinfo;

        public InfoBean getInfo() {
            return info;
        }

        public ShopinfoBean getShopinfo() {
            return shopinfo;
        }

        public static class InfoBean {

            private String head;
            private String title;

            public String getHead() {
                return head;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ShopinfoBean {

            private String img_one;
            private String title;
            /**
             * The price is kept as a String, so no arithmetic or rounding happens here.
             */
            private String commodity_price;

            public String getImg_one() {
                return img_one;
            }

            public String getTitle() {
                return title;
            }

            public String getCommodity_price() {
                return commodity_price;
            }
        }
    }
}
