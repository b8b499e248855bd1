/*
 * Shows a booking order passed in through the launching Intent, counts down its payment window,
 * and lets the user pay it through either the Alipay SDK or WeChat Pay. Each pay path starts a
 * GenericTask that fetches payment parameters from the server into a field, and the task's
 * listener then hands those parameters to the matching SDK. The Alipay result comes back to
 * mHandler from a worker thread, and the WeChat result arrives as the "com.sportsbar.wx.pay"
 * broadcast; both success paths end in payOk. A Timer posts a tick to mHandler every second, which
 * updates the remaining time and hides the pay button when the window runs out. A separate task
 * loads the user's red packets and shows their total.
 */
package com.valdarel.sportsbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.msp.demo.PayResult;
import com.alipay.sdk.app.PayTask;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.data.OrderResponseInfoBean;
import com.valdarel.sportsbar.data.RedPackageBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.WXPayParams;
import com.valdarel.sportsbar.data.WXPayResponseBean;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.DateUtils;
import com.valdarel.sportsbar.widget.Titlebar;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单详情
 */

public class PayOrderActivity extends BaseActivity implements  View.OnClickListener{
    private LinearLayout lv_order_way;          //支付方式
    private TextView tv_order_price;            //订单价格
    /**
     * Message codes for mHandler: REFRESH_PAY_RETAIN is the timer tick, REQ_CHECK_ALIPY carries
     * the Boolean from checkAlipay, and RQF_PAY carries the raw result string from PayTask.pay.
     */
    private static final int REFRESH_PAY_RETAIN = 1;
    private static final int REQ_CHECK_ALIPY = 2;
    private static final int RQF_PAY = 3;
    private RadioButton radioButton_weixin, radioButton_alipay;
    private TextView tv_place, tv_order_time, tv_order_address;
    private TextView tvPayTimeWarn;
    private ViewGroup llBtnOrder;
    /**
     * Epoch time in milliseconds at which the payment window closes, set once in initUI and
     * compared with the clock on every tick.
     */
    private long totalPayTime;
    private Titlebar titleBar;
    private String orderId;
    /**
     * Written on a worker thread by GetSpecificOrderTask and read on the main thread by
     * sendAliPayRequest after the task finishes.
     */
    OrderResponseInfoBean orderResponseInfoBean;
    WXPayResponseBean wxResponseBean;
    /**
     * Created once in onCreate, filled by genPayReq on the WeChat task's worker thread, and sent
     * by sendPayReq once that task reports OK.
     */
    PayReq req;
    TimerTask task;
    /**
     * Timer that drives the countdown. It stays null when the window had already closed at start,
     * which is why cancelTimer checks it.
     */
    Timer time;
    private TextView tv_wait_pay;       //待支付
    private TextView tv_confirm;        //已确认
    private TextView tv_success_pay;    //支付成功

    /**
     * Login record from DBUtil; GetRedPackageTask sends its user id and access token.
     */
    private UserBean userBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order);
        super.onCreate(savedInstanceState);
        userBean = DBUtil.getLoginInfo(this);
        titleBar = (Titlebar) findViewById(R.id.titlebar);
        tv_order_price = (TextView) findViewById(R.id.tv_order_price);
        tv_place = (TextView) findViewById(R.id.tv_place);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_address = (TextView) findViewById(R.id.tv_order_address);
        radioButton_weixin = (RadioButton) findViewById(R.id.radioButton_weixin);
        radioButton_alipay = (RadioButton) findViewById(R.id.radioButton_alipay);
        llBtnOrder = (ViewGroup) findViewById(R.id.llBtnOrder);
        lv_order_way = (LinearLayout) findViewById(R.id.lv_order_way);
        tvPayTimeWarn = (TextView) findViewById(R.id.tvPayTimeWarn);
        tv_wait_pay = (TextView) findViewById(R.id.tv_wait_pay);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_success_pay = (TextView) findViewById(R.id.tv_success_pay);
        llRedPackage = (ViewGroup) findViewById(R.id.llRedPackage);
        tvRedPackage = (TextView) findViewById(R.id.tvRedPackage);
        // initUI reads the Intent extras into the views found above and may start the timer, so it
        // must run after they are assigned.
        initUI();

        // The WeChat payment result arrives as this broadcast. Registering here is paired with
        // unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter("com.sportsbar.wx.pay");
        registerReceiver(receiver, filter);

        req = new PayReq();
        msgApi.registerApp("YOUR_WX_APP_ID");
        //确定支付
        llBtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Alipay radio decides the path, so when neither radio is checked the WeChat
                // path runs.
                if (radioButton_alipay.isChecked()) {
                    alipay();
                } else {
                    weixinPay();
                }
            }
        });
        // The two radios are kept mutually exclusive by onClick, which unchecks the other one.
        radioButton_alipay.setOnClickListener(this);
        radioButton_weixin.setOnClickListener(this);
        titleBar.setTitle("订单支付");
        titleBar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackSwicthTo();
            }
        });
        // The red-packet lookup runs in the background independently of payment, and its listener
        // shows or hides llRedPackage.
        GetRedPackageTask task = new GetRedPackageTask();
        task.setListener(getRedPackageListener);
        task.execute();
    }

    private void onBackSwicthTo() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        // Stops the Timer so no further ticks are posted to mHandler after the activity is gone.
        cancelTimer();
    }

    private void initUI() {
        Intent intent = getIntent();
        // This order id is the key both payment tasks send to the server.
        orderId = intent.getStringExtra("order_id");
        String order_startTime = intent.getStringExtra("order_startTime");
        // A missing or literal "null" start or end time falls back to "0" before Long.valueOf.
        // These values are in seconds, hence the multiplication by 1000 for DateUtils.getDate.
        if (TextUtils.isEmpty(order_startTime) || "null".equals(order_startTime)) {
            order_startTime = "0";
        }
        String order_endTime = intent.getStringExtra("order_endTime");
        if (TextUtils.isEmpty(order_endTime) || "null".equals(order_endTime)) {
            order_endTime = "0";
        }
        tv_place.setText(intent.getStringExtra("order_venueName"));
        tv_order_time.setText(DateUtils.getDetailShowTime(DateUtils.getDate(Long.valueOf(order_startTime) * 1000),
                DateUtils.getDate(Long.valueOf(order_endTime) * 1000)));
        tv_order_address.setText(intent.getStringExtra("order_addr"));
        tv_order_price.setText("总价:"+intent.getStringExtra("order_price")+"元");
        String order_start_time = intent.getStringExtra("order_start_time");
        // order_start_time is in milliseconds, and the window lasts 15*60*1000 = 900000 ms after
        // it, so a start of 1000000 gives a deadline of 1900000.
        totalPayTime = Long.valueOf(order_start_time)+15*60*1000;
        // If the deadline has already passed, the pay button is hidden and no timer is started.
        if(totalPayTime - System.currentTimeMillis()<=0){
            llBtnOrder.setVisibility(View.GONE);
        }else{
            timerPay();
        }


    }

    private void timerPay() {
        time = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                Message msg = mHandler.obtainMessage();
                msg.what = REFRESH_PAY_RETAIN;
                mHandler.sendMessage(msg);
            }
        };
        // The first tick comes at once (delay 0), then every 1000 ms. The TimerTask runs on the
        // Timer's own thread, so it only posts a message and mHandler changes the views.
        time.schedule(task, 0, 1000);
    }

    /**
     * 检查支付宝，
     */
    public void checkAlipay() {
        // checkAccountIfExist runs on a new thread and its result is posted as REQ_CHECK_ALIPY.
        // The handler calls alipay only when that result is true.
        Runnable checkRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(PayOrderActivity.this);
                boolean isExist = payTask.checkAccountIfExist();
                Message msg = new Message();
                msg.what = REQ_CHECK_ALIPY;
                msg.obj = isExist;
                mHandler.sendMessage(msg);
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    //支付宝支付
    private void alipay() {
        // Fetches the Alipay order data for orderId. TaskAliPayListner continues with
        // sendAliPayRequest when the task ends OK.
        GetSpecificOrderTask TaskAlipay = new GetSpecificOrderTask();
        TaskAlipay.setListener(TaskAliPayListner);
        TaskAlipay.execute();
        return;
    }

    //微信支付
    private void weixinPay() {
        // Fetches WeChat prepay parameters for orderId. TaskWXListner sends the request or reports
        // failure.
        GetSpecificWXOrderTask TaskWeixinPay = new GetSpecificWXOrderTask();
        TaskWeixinPay.setListener(TaskWXListner);
        TaskWeixinPay.execute();
        return;
    }


    /**
     * Created during field initialization on the activity's thread, so the timer and payment
     * threads make all their view changes by posting messages here.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_PAY_RETAIN:
                    long currTime = System.currentTimeMillis();
                    // Remaining milliseconds. At zero or below, the button is hidden and the timer
                    // stopped; otherwise DateUtils.getDate3 formats the value for tvPayTimeWarn.
                    long time = totalPayTime - currTime;
                    if (time <= 0) {
                        llBtnOrder.setVisibility(View.GONE);
                        cancelTimer();
                        return;
                    }
                    String date = DateUtils.getDate3(time);
                    tvPayTimeWarn.setText(date);
                    break;
                case REQ_CHECK_ALIPY:
                    // An obj that is not a Boolean gets the same "no client" message as false.
                    if (msg.obj instanceof Boolean) {
                        boolean checkAlipy = (Boolean) msg.obj;
                        if (checkAlipy) {
                            alipay();
                        } else {
                            Toast.makeText(PayOrderActivity.this, "没有检测到支付宝客户端", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(PayOrderActivity.this, "没有检测到支付宝客户端", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case RQF_PAY:
                    // PayResult parses the string returned by PayTask.pay, and only resultStatus
                    // chooses the branch.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        payOk();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(PayOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };
    TaskListener TaskAliPayListner = new TaskListener() {
        @Override
        public void onProgressUpdate(GenericTask genericTask, Object o) {
        }

        @Override
        public void onPreExecute(GenericTask genericTask) {
        }

        @Override
        public void onPostExecute(GenericTask genericTask, TaskResult taskResult) {
            if (genericTask instanceof GetSpecificOrderTask) {
                // GetSpecificOrderTask returns OK whenever it completes, so an empty response is
                // caught by the null check in sendAliPayRequest.
                if (taskResult == TaskResult.OK) {
                    sendAliPayRequest();
                }
            }
        }

        @Override
        public void onCancelled(GenericTask genericTask) {
        }

        @Override
        public String getName() {
            return null;
        }
    };
    TaskListener TaskWXListner = new TaskListener() {
        @Override
        public void onProgressUpdate(GenericTask genericTask, Object o) {
        }

        @Override
        public void onPreExecute(GenericTask genericTask) {
        }

        @Override
        public void onPostExecute(GenericTask genericTask, TaskResult taskResult) {
            if (genericTask instanceof GetSpecificWXOrderTask) {
                // OK means genPayReq has already filled req. FAILED means the server response had
                // no params.
                if (taskResult == TaskResult.OK) {
                    sendPayReq();
                }
                if (taskResult == TaskResult.FAILED) {
                    Toast.makeText(PayOrderActivity.this, "支付参数获取失败", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onCancelled(GenericTask genericTask) {
        }

        @Override
        public String getName() {
            return null;
        }
    };

    /**
     * 支付宝的参数的发送，再去调用支付宝
     */
    private void sendAliPayRequest() {
        try {
            if (orderResponseInfoBean == null) {
                Toast.makeText(PayOrderActivity.this, "支付参数获取失败", Toast.LENGTH_SHORT).show();
                return;
            }
            // The order data arrives URL-encoded and is decoded, while the signature is
            // URL-encoded as UTF-8. The signature is then appended in quotes together with
            // sign_type RSA, forming the full string passed to PayTask.pay.
            String orderInfo = URLDecoder.decode(orderResponseInfoBean.getOrderData());

            String singed = URLEncoder.encode(orderResponseInfoBean.getSign(), "utf-8");

            orderInfo += "&sign=" + "\"" + singed + "\"" + "&" + "sign_type=\"RSA\"";
            final String finalOrderInfo = orderInfo;
            // PayTask.pay runs on its own thread, and its result string returns through mHandler
            // as RQF_PAY.
            Thread thread = new Thread() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(PayOrderActivity.this);
                    //调用支付功能
                    String result = alipay.pay(finalOrderInfo);
                    Message msg = new Message();
                    msg.what = RQF_PAY;
                    msg.obj = result;
                    //发送事件,通知支付结果
                    mHandler.sendMessage(msg);
                }
            };
            thread.start();
        } catch (Exception e) {
            // Any exception here, such as an encoding failure, is only printed, and the user sees
            // no message.
            e.printStackTrace();
        }
    }

    //支付成功了
    private void payOk() {
        // Final state for both payment paths: it hides the method choice and the pay button, stops
        // the countdown, and highlights the paid step in the status row while greying the other
        // two steps.
        lv_order_way.setVisibility(View.GONE);
        llBtnOrder.setVisibility(View.GONE);
        cancelTimer();
        tv_success_pay.setTextColor(Color.parseColor("#f87d30"));
        tv_confirm.setTextColor(Color.parseColor("#ff333333"));
        tv_wait_pay.setTextColor(Color.parseColor("#ff333333"));
    }


    /**
     * Can be called repeatedly, because Timer.cancel on a cancelled timer has no effect. Only task
     * is cleared; time keeps its reference.
     */
    private void cancelTimer() {
        if (time != null) {
            time.cancel();
            task = null;
        }
    }


    @Override
    public void onClick(View v) {
        // Unchecks the other radio so that only one payment method stays selected.
        switch (v.getId()) {
            case R.id.radioButton_weixin:
                radioButton_alipay.setChecked(false);
                break;
            case R.id.radioButton_alipay:
                radioButton_weixin.setChecked(false);
                break;
        }
    }

    private class GetSpecificOrderTask extends GenericTask {

        public GetSpecificOrderTask() {
        }

        @Override
        protected TaskResult _doInBackground(TaskParams[] taskParams) {
            MyssxfApi api = new MyssxfApi(PayOrderActivity.this);
            // Stores the server response in the activity field for sendAliPayRequest to read.
            orderResponseInfoBean = api.getOrderInfo(orderId);
            return TaskResult.OK;
        }
    }

    private class GetSpecificWXOrderTask extends GenericTask {

        public GetSpecificWXOrderTask() {
        }

        @Override
        protected TaskResult _doInBackground(TaskParams[] taskParams) {
            MyssxfApi api = new MyssxfApi(PayOrderActivity.this);
            wxResponseBean = api.getWXOrderInfo(orderId);
            // A response without params ends as FAILED before req is touched. Otherwise req is
            // filled here so that sendPayReq can send it on the main thread.
            if (wxResponseBean.getParams() == null) {
                return TaskResult.FAILED;
            }
            genPayReq();
            return TaskResult.OK;
        }
    }

    private void sendPayReq() {
        // Registers the app again before each send, then passes req to the WeChat SDK. The outcome
        // comes back through the broadcast receiver.
        msgApi.registerApp("YOUR_WX_APP_ID");
        msgApi.sendReq(req);
    }

    private void genPayReq() {
        WXPayParams params = wxResponseBean.getParams();
        req.appId = "YOUR_WX_APP_ID";
        // Partner id, prepay id, nonce and timestamp come from the params object, the signature
        // comes from the top level of the response, and packageValue is always "Sign=WXPay".
        req.partnerId = params.getPartnerid();
        req.prepayId = params.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.getNoncestr();
        req.timeStamp = params.getTimestamp();
        req.sign = wxResponseBean.getSign();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen like the title-bar back button and consumes the event;
        // other keys get the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                onBackSwicthTo();
                break;
            }

            default:
                return super.onKeyDown(keyCode, event);

        }
        return true;
    }

    /**
     * Built during field initialization with this activity as context, and registered with the app
     * id in onCreate and in sendPayReq.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Code 0 means success and leads to payOk. Any other code, including the default -1
            // when the extra is absent, shows the text carried in pay_response_data.
            int code = intent.getIntExtra("pay_response_code", -1);
            String message = intent.getStringExtra("pay_response_data");
            if (code == 0) {
                payOk();
            } else {
                Toast.makeText(PayOrderActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        }
    };
    private RedPackageBean redPackageBean;
    private TextView tvRedPackage;
    private ViewGroup llRedPackage;

    private class GetRedPackageTask extends GenericTask {

        @Override
        protected TaskResult _doInBackground(TaskParams[] taskParams) {

            MyssxfApi api = new MyssxfApi(PayOrderActivity.this);

            // Sends the user id, parsed as an integer, together with the access token, and stores
            // the result for the listener.
            redPackageBean =  api.getRedPackage(Integer.valueOf(userBean.getUserid()),userBean.getAccessToken());
            return TaskResult.OK;
        }
    }
    private TaskListener getRedPackageListener = new TaskListener() {
        @Override
        public void onProgressUpdate(GenericTask genericTask, Object o) {

        }

        @Override
        public void onPreExecute(GenericTask genericTask) {

        }

        @Override
        public void onPostExecute(GenericTask genericTask, TaskResult taskResult) {
            if (genericTask instanceof GetRedPackageTask) {
                if (taskResult == TaskResult.OK) {

                    // A positive red-packet count shows the total amount; zero or less hides the
                    // row.
                    if (redPackageBean.getRedPackets() > 0) {
                        tvRedPackage.setText(redPackageBean.getPacketsMoney() + "元");
                        llRedPackage.setVisibility(View.VISIBLE);
                    } else {
                        llRedPackage.setVisibility(View.GONE);
                    }
                }

            }
        }

        @Override
        public void onCancelled(GenericTask genericTask) {

        }

        @Override
        public String getName() {
            return null;
        }
    };


}
