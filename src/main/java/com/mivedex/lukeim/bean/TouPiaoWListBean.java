package com.mivedex.lukeim.bean;

import java.util.List;

/**
 * 群内的投票（一页）
 */
public class TouPiaoWListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 投票：voteType 0 单选 1 多选；time、endTime 为秒；status 1 已结束；isVote 1 本人已投；votes 投票人数
     */
    public static class DataBean {
        private String id;
        private String userId;
        private String userName;
        private String title;
        private String imageUrl;
        private int voteType;
        private String time;
        private String endTime;
        private int status;
        private int isVote;
        private int votes;
        private List<VoteOptionBean> voteOption;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public int getVoteType() {
            return voteType;
        }

        public void setVoteType(int voteType) {
            this.voteType = voteType;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIsVote() {
            return isVote;
        }

        public void setIsVote(int isVote) {
            this.isVote = isVote;
        }

        public int getVotes() {
            return votes;
        }

        public void setVotes(int votes) {
            this.votes = votes;
        }

        public List<VoteOptionBean> getVoteOption() {
            return voteOption;
        }

        public void setVoteOption(List<VoteOptionBean> voteOption) {
            this.voteOption = voteOption;
        }

        /**
         * ption: the signed-in user chose this option; type: it is ticked on the screen (not sent)
         */
        public static class VoteOptionBean {
            private String id;
            private String option;
            private int num;
            private boolean ption;
            private boolean type;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public int getNum() {
                return num;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public boolean getPtion() {
                return ption;
            }

            public void setPtion(boolean ption) {
                this.ption = ption;
            }

            public boolean getType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }
        }
    }
}
