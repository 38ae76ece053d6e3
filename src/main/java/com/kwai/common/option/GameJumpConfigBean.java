/*
 * Holds a list of jump configuration entries. Each entry carries a name, a key, a function type
 * and a nested detail made of a jump type, a jump link and an image link. The list getter and the
 * detail getter each return a new empty object in place of a stored null, so reading through them
 * never yields null for those two. An entry's toString relies on this to print its detail.
 */
package com.kwai.common.option;

import java.util.ArrayList;
import java.util.List;

public class GameJumpConfigBean {


    private List<GameJumpConfBean> game_jump_conf;

    /**
     * A null list gives a new empty ArrayList that is not stored, so adding to it leaves this bean
     * unchanged. A non-null list is returned as the same instance, so changes made to it show up
     * here.
     */
    public List<GameJumpConfBean> getGame_jump_conf() {
        if(game_jump_conf == null){
            return new ArrayList<>();
        }
        return game_jump_conf;
    }

    public void setGame_jump_conf(
        List<GameJumpConfBean> game_jump_conf) {
        this.game_jump_conf = game_jump_conf;
    }

    public  static class GameJumpConfBean {

        private String conf_name;
        private String conf_key;
        private int function_type;
        private JumpDetailBean jump_detail;

        public String getConf_key() {
            return conf_key;
        }

        public String getConf_name() {
            return conf_name;
        }

        public int getFunction_type() {
            return function_type;
        }

        public JumpDetailBean getJump_detail() {
            // Works like the list getter: a null field gives a new JumpDetailBean with jump_type 0
            // and null links, and that object is not stored.
            if(jump_detail == null){
                return new JumpDetailBean();
            }
            return jump_detail;
        }

        public void setConf_key(String conf_key) {
            this.conf_key = conf_key;
        }

        public void setConf_name(String conf_name) {
            this.conf_name = conf_name;
        }

        public void setFunction_type(int function_type) {
            this.function_type = function_type;
        }

        public void setJump_detail(JumpDetailBean jump_detail) {
            this.jump_detail = jump_detail;
        }

        @Override
        public String toString() {
            // Goes through getJump_detail so that a missing detail prints as an empty
            // JumpDetailBean rather than throwing from toString. Null string fields print as
            // 'null' between the quotes.
            return "GameJumpConfBean{" +
                    "conf_name='" + conf_name + '\'' +
                    ", conf_key='" + conf_key + '\'' +
                    ", function_type=" + function_type +
                    ", jump_detail=" + getJump_detail().toString() +
                    '}';
        }

        /**
         * No field has an initializer, so jump_type starts at 0 and both links start null until
         * set.
         */
        public static class JumpDetailBean {

            private int jump_type;
            private String jump_link;
            private String image_link;

            public String getImage_link() {
                return image_link;
            }

            public String getJump_link() {
                return jump_link;
            }

            public int getJump_type() {
                return jump_type;
            }

            public void setImage_link(String image_link) {
                this.image_link = image_link;
            }

            public void setJump_link(String jump_link) {
                this.jump_link = jump_link;
            }

            public void setJump_type(int jump_type) {
                this.jump_type = jump_type;
            }

            @Override
            public String toString() {
                return "JumpDetailBean{" +
                        "jump_type=" + jump_type +
                        ", jump_link='" + jump_link + '\'' +
                        ", image_link='" + image_link + '\'' +
                        '}';
            }
        }
    }


}
