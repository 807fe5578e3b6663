package com.draterio.app.home.floor.puzzles;

/**
 * Implemented by floor holders that show a puzzle layout and report its clicks.
 */
public interface BasePuzzles {

    //是否是拼图 必须要重写
    public abstract boolean isPuzzles();

    /**
     * 拼图点击的埋点
     * @param position 点击的位置
     */
    public void trace(int state, int position, String pic_code, String modularpublicId);

}
