/*
 * Holds the parsed expert-search response: a page of experts, a page of videos, the expert page
 * count and, wrapped in its own object, the video page count. Fastjson fills it through the
 * setters, and readers use the getters. Nothing here derives or checks values, so any key absent
 * from the JSON leaves its list null and its count 0.
 */
package com.fenmedor.todaysecurity.beans.expert;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * 专家搜索结果（expertlist type 2）：专家 _expertList、视频 _videoList 及各自总页数。
 */
public class ResultExpertBean {

    /**
     * Stays null when the response has no _expertList key, so callers must check before iterating.
     */
    private List<ExpertListBean> _expertList;
    private List<VideoListBean> _videoList;
    /**
     * The video page count arrives as a nested object rather than a plain number, so reading it
     * takes getVideoNumber().getVideoTotalPage(), and that chain throws a NullPointerException
     * when the object is absent.
     */
    private VideoNumberBean videoNumber;
    /**
     * Page count for the expert list only; videos page separately through videoNumber.
     */
    private int totalPage;

    /**
     * The annotation pins the JSON key to the underscored name on both accessors, so reading and
     * writing use the same key whatever name the library would otherwise derive from
     * get_expertList.
     */
    @JSONField(name = "_expertList")
    public List<ExpertListBean> get_expertList() {
        return _expertList;
    }

    @JSONField(name = "_expertList")
    public void set_expertList(List<ExpertListBean> _expertList) {
        this._expertList = _expertList;
    }

    @JSONField(name = "_videoList")
    public List<VideoListBean> get_videoList() {
        return _videoList;
    }

    @JSONField(name = "_videoList")
    public void set_videoList(List<VideoListBean> _videoList) {
        this._videoList = _videoList;
    }

    public VideoNumberBean getVideoNumber() {
        return videoNumber;
    }

    public void setVideoNumber(VideoNumberBean videoNumber) {
        this.videoNumber = videoNumber;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public static class VideoNumberBean {
        private int videoTotalPage;

        public int getVideoTotalPage() {
            return videoTotalPage;
        }

        public void setVideoTotalPage(int videoTotalPage) {
            this.videoTotalPage = videoTotalPage;
        }
    }

    public static class ExpertListBean {
        private String expertName;
        /**
         * Primitive, so a missing id reads as 0 rather than null.
         */
        private int expertId;
        private String tag;
        private String introduction;
        private String headIco;

        public String getExpertName() {
            return expertName;
        }

        public void setExpertName(String expertName) {
            this.expertName = expertName;
        }

        public int getExpertId() {
            return expertId;
        }

        public void setExpertId(int expertId) {
            this.expertId = expertId;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public String getHeadIco() {
            return headIco;
        }

        public void setHeadIco(String headIco) {
            this.headIco = headIco;
        }
    }

    /**
     * Inside this class this nested type hides the top-level VideoListBean of the same package, so
     * references here resolve to the search-result shape, not the knowledge-channel one.
     */
    public static class VideoListBean {
        private int videoId;
        private String title;
        private String author;
        private String source;
        /**
         * The property name comes from the accessor pair, so the JSON key must be spelled
         * createData exactly; renaming the field and accessors would stop it being filled.
         */
        private String createData;
        private String imgUrl;

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getCreateData() {
            return createData;
        }

        public void setCreateData(String createData) {
            this.createData = createData;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }
}
