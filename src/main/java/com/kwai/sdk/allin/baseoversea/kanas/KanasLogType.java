/*
 * Lists the five record kinds that KanasManager.reportData switches on, each with an integer code.
 */
package com.kwai.sdk.allin.baseoversea.kanas;

public enum KanasLogType {

    /*
     元素事件
    * */
    Element(1),
   /*
   任务事件
   * */
    TASK(2),
    /*页面事件*/
    PAGE(3),
    /*启动事件*/
    LAUNCH(4),
    /*自定义*/
    CUSTOM(5);


    private final int value;

    private KanasLogType(int value) {
        this.value = value;
    }

}
