/*
 * Debug screen for two danmaku views. Each button handler picks a random lyric line from a fixed
 * 13-entry array, stamps it with the current time and adds it to a view. The BarrageView is looked
 * up and started in onCreate and stopped in onDestroy, so addDanmak relies on onCreate having run.
 * The DanmakView2 is looked up lazily on the first addDanmak2 call, and start() is called after
 * every addition.
 */
package com.bridavia.android.ui.dev;

import android.os.Bundle;
import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.ui.ShowActivity;
import com.bridavia.android.widget.barrage.BarrageView;
import com.bridavia.android.widget.barrage.DanmakText;
import com.bridavia.android.widget.barrage.DanmakView2;

import java.util.Random;

/**
 * 弹幕调试
 */
public class DanmakActivity extends ShowActivity {

    private BarrageView barrageView;
    DanmakView2 danmakView2;

    Random random = new Random();
    private static final String[] array = new String[]{"难得周末的休假 工作谁要管它",
            "就算是霸道总裁 我也不接电话",
            "一觉睡到大中午 谁也不用怕",
            "昨晚明明在酒吧 不小心喝到挂",
            "醒来时头昏脑大 不知道在谁家",
            "走为上策应该不用负责任吧",
            "oh…左脚的袜子到底在哪",
            "oh…这房间怎么这么大",
            "谁？谁？谁在门外对我讲话",
            "手足无措一时间不知该怎么回答",
            "出！出！出口到底在哪里啊！",
            "纽约巴黎东京塔 刚刚倒完时差",
            "打给属下的电话 暂时无人应答"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLeftBack("弹幕");
        setContentView(R.layout.ac_danmak);

        barrageView = (BarrageView) findViewById(R.id.barrage_view);
        barrageView.start();
    }

    /**
     * Takes a View so it can serve as an android:onClick handler.
     */
    public void addDanmak(View v) {
        // nextInt(array.length) yields 0 to 12 here, so every entry can be chosen and the index
        // never runs past the array.
        String danmakString = array[random.nextInt(array.length)];
        DanmakText danmakText = new DanmakText();
        danmakText.text = danmakString;
        danmakText.time = System.currentTimeMillis();
        barrageView.addDanmak(danmakText);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        barrageView.stop();
    }

    public void addDanmak2(View v) {
        // Looked up once and cached in the field; later calls reuse the same view.
        if (danmakView2 == null) {
            danmakView2 = (DanmakView2) findViewById(R.id.barrage_view2);
        }

        String danmakString = array[random.nextInt(array.length)];
        DanmakText danmakText = new DanmakText();
        danmakText.text = danmakString;
        danmakText.time = System.currentTimeMillis();
        danmakView2.addDanmak(danmakText);
        // start() is called on each addition, not once, so the view is started even on the first
        // click.
        danmakView2.start();
    }
}
