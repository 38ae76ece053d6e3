/*
 * Holds one user status result as plain mutable fields: a result code, a reporting interval, and a
 * nested ActionsBean that groups display, reminder, certification, addiction and log-upload
 * settings. Values go in through the setters and come out through the getters. The only derived
 * value is isSuccess. Defaults come only from the initializers of actions, AddictionBean.message
 * and AddictionBean.remind_way, and from AddictionBean.getRemind_way's null fallback. No setter
 * here checks the value it is given.
 */
package com.kwai.common.mock.user.bean;

import com.kwai.common.antiaddict.CertificationInfo;

public class UserStatusBean {
    /**
     * - 返回结果为1，请求成功
     */
    private int result;
    /**
     * - 上报时间间隔
     */
    private int interval;
    /**
     * Starts as an empty ActionsBean, so getActions returns non-null until setActions is handed
     * null, which the setter stores unchanged.
     */
    private ActionsBean actions = new ActionsBean();

    public ActionsBean getActions() {
        return actions;
    }

    public int getInterval() {
        return interval;
    }

    public int getResult() {
        return result;
    }

    /**
     * Success means exactly result == 1, so the default 0 of a new instance reads as failure. For
     * example, a result of 1 gives true, and 0 or 2 give false.
     */
    public boolean isSuccess() {
        return result == 1;
    }

    public void setActions(ActionsBean actions) {
        this.actions = actions;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setResult(int result) {
        this.result = result;
    }


    /**
     * None of these fields has an initializer. The booleans start false, and remind_way,
     * certification, addiction and upload_log start null, so getRemind_way, getAddiction and
     * getUpload_log return null until their setters are called.
     */
    public static class ActionsBean {



        private boolean anonymous;
        /**
         * - true：展示关闭按钮，false：不展示
         */
        private boolean canClose;
        /**
         * - 登录提醒方式
         */
        private RemindWayBeanX remind_way;
        /**
         * - 实名信息相关
         */
        private CertificationInfo certification;
        /**
         * Null until setAddiction is called, so code reading nested values such as
         * getAddiction().getStatus() must check for null first.
         */
        private AddictionBean addiction;
        /**
         * - 用户日志
         */
        private UploadLogBean upload_log;

        public AddictionBean getAddiction() {
            return addiction;
        }

        public RemindWayBeanX getRemind_way() {
            return remind_way;
        }

        public UploadLogBean getUpload_log() {
            return upload_log;
        }

        public boolean isAnonymous() {
            return anonymous;
        }

        public boolean isCanClose() {
            return canClose;
        }

        public void setAddiction(AddictionBean addiction) {
            this.addiction = addiction;
        }

        public void setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
        }

        public void setCanClose(boolean canClose) {
            this.canClose = canClose;
        }

        public void setRemind_way(RemindWayBeanX remind_way) {
            this.remind_way = remind_way;
        }


        public void setUpload_log(UploadLogBean upload_log) {
            this.upload_log = upload_log;
        }



        /**
         * Holds a single int type that defaults to 0. It is a different class from
         * AddictionBean.RemindWayBean even though both carry only an int type, so an instance of
         * one cannot be passed where the other is expected.
         */
        public static class RemindWayBeanX {
            /**
             * - 提醒方法
             */
            private int type;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }
        }


        /**
         * Holds two independent flags that both default to false. Nothing here ties force_upload
         * to need_upload, so either can be true on its own.
         */
        public static class UploadLogBean {
            /**
             * - 是否强行上报
             * - true：强制上报，false：不强制
             */
            private boolean force_upload;
            /**
             * - 是否需要上报
             * - true：需要上报，false：不需要
             */
            private boolean need_upload;


            public boolean isForce_upload() {
                return force_upload;
            }

            public boolean isNeed_upload() {
                return need_upload;
            }

            public void setForce_upload(boolean force_upload) {
                this.force_upload = force_upload;
            }

            public void setNeed_upload(boolean need_upload) {
                this.need_upload = need_upload;
            }
        }

        /**
         * Here message starts as an empty string and remind_way as a default RemindWayBean, while
         * title, subTitle and subMessage start null, so readers of those three must handle null.
         * Its canClose and anonymous are separate fields from ActionsBean's fields of the same
         * names and are set independently.
         */
        public static class AddictionBean {
            /**
             * - 激活状态
             */
            private int status;
            /**
             * - 激活状态文案
             */
            private String message ="";
            /**
             * - 剩余游戏时长
             */
            private int gameTimeLeft;

            /**
             * - true：展示关闭按钮，false：不展示
             */
            private boolean canClose;

            /**
             * Starts non-null, but setRemind_way can store null, and getRemind_way covers that
             * case on read.
             */
            private RemindWayBean remind_way = new RemindWayBean();

            private int remind_status;
            private int reportType;
            private boolean anonymous;


            private String title;

            private String subTitle;

            private String subMessage;
            private boolean certificated;

            public int getGameTimeLeft() {
                return gameTimeLeft;
            }

            public String getMessage() {
                return message;
            }

            public int getRemind_status() {
                return remind_status;
            }

            /**
             * When the field is null, this returns a fresh RemindWayBean with type 0 and does not
             * store it. Calling setType on that result therefore leaves this bean's field null; to
             * change the stored value, pass a bean to setRemind_way.
             */
            public RemindWayBean getRemind_way() {
                if (remind_way == null) {
                    return new RemindWayBean();
                }
                return remind_way;
            }

            public int getReportType() {
                return reportType;
            }

            public int getStatus() {
                return status;
            }

            public String getSubMessage() {
                return subMessage;
            }

            public String getSubTitle() {
                return subTitle;
            }

            public String getTitle() {
                return title;
            }

            public boolean isAnonymous() {
                return anonymous;
            }

            public boolean isCanClose() {
                return canClose;
            }

            public boolean isCertificated() {
                return certificated;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public void setCanClose(boolean canClose) {
                this.canClose = canClose;
            }

            public void setCertificated(boolean certificated) {
                this.certificated = certificated;
            }

            public void setGameTimeLeft(int gameTimeLeft) {
                this.gameTimeLeft = gameTimeLeft;
            }

            /**
             * Accepts null, which replaces the empty-string default, so getMessage can return null
             * after this call.
             */
            public void setMessage(String message) {
                this.message = message;
            }

            public void setRemind_status(int remind_status) {
                this.remind_status = remind_status;
            }

            public void setRemind_way(RemindWayBean remind_way) {
                this.remind_way = remind_way;
            }

            public void setReportType(int reportType) {
                this.reportType = reportType;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setSubMessage(String subMessage) {
                this.subMessage = subMessage;
            }

            public void setSubTitle(String subTitle) {
                this.subTitle = subTitle;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * Its type defaults to 0, which is also the value getRemind_way hands back when no
             * bean is stored.
             */
            public static class RemindWayBean {
                private int type;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }
            }
        }
    }
}
