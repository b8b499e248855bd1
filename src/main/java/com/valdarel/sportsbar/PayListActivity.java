/*
 * Shows a list of orders loaded by a background task. The task stores its result in the shared
 * orderListBean field, and TaskListner hands that result to the adapter. Tapping an order whose
 * status is "0" opens PayOrderActivity with the order's details as extras. Long-pressing an order
 * whose status is not "2" asks for confirmation, removes the row at once and sends a cancel
 * request. A failed cancel starts a fresh load, so the list is rebuilt from what api.getOrderList
 * returns. The adapter's timer runs from onCreate until onDestroy.
 */
package com.valdarel.sportsbar;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.valdarel.sportsbar.adapter.PayListAdapter;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.OrderBean;
import com.valdarel.sportsbar.data.OrderListBean;
import com.valdarel.sportsbar.data.SubmitResponseBean;
import com.valdarel.sportsbar.httputil.HttpException;
import com.valdarel.sportsbar.tasks.GenericTask;
import com.valdarel.sportsbar.tasks.TaskListener;
import com.valdarel.sportsbar.tasks.TaskParams;
import com.valdarel.sportsbar.tasks.TaskResult;
import com.valdarel.sportsbar.view.SwipeMenu;
import com.valdarel.sportsbar.view.SwipeMenuCreator;
import com.valdarel.sportsbar.view.SwipeMenuItem;
import com.valdarel.sportsbar.view.SwipeMenuListView;
import com.valdarel.sportsbar.widget.Titlebar;

import java.util.List;

public class PayListActivity extends BaseActivity {

    /**
     * Stays null until the first successful load assigns it; both delete paths remove from it by
     * the clicked position.
     */
    private List<OrderBean> mOderList;
    private PayListAdapter mAdapter;
    private SwipeMenuListView payListView;
    /**
     * Shared by GetOrderListTask, which replaces it on the background thread, and TaskListner,
     * which reads it once the task finishes. Each new task resets it to an empty bean in its
     * constructor.
     */
    private OrderListBean orderListBean;
    private Titlebar titleBar;
    private final static int RQF_PAY = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
        super.onCreate(savedInstanceState);
        mAdapter = new PayListAdapter(this);
        payListView = (SwipeMenuListView) findViewById(R.id.paylist);
        payListView.setAdapter(mAdapter);
        mAdapter.setListView(payListView);
        // Paired with stopTimer in onDestroy, so the timer runs for the activity's whole life.
        mAdapter.startTimer();
        titleBar = (Titlebar) findViewById(R.id.titlebar);
        titleBar.setTitle("订单列表");
        titleBar.tv_main_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PayListActivity.this.finish();
            }
        });
        // Initial load; when it finishes, TaskListner fills mOderList and the adapter.
        GetOrderListTask mGetOrderListTask = new GetOrderListTask();
        mGetOrderListTask.setListener(TaskListner);
        mGetOrderListTask.execute();
        payListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                OrderBean order = mAdapter.getItem(position);
                // Only orders with status "0" react to a tap. Because the check is written as
                // "0".equals, a null status simply skips the branch.
                if ("0".equals(order.getStatus())) {
                    Intent intent = new Intent(PayListActivity.this, PayOrderActivity.class);
                    intent.putExtra("order_id", order.getId());
                    intent.putExtra("order_addr", order.getAddress());
                    intent.putExtra("order_startTime", order.getStarttime());
                    intent.putExtra("order_endTime", order.getEndTime());
                    intent.putExtra("order_price", order.getPrice());
                    intent.putExtra("order_venueName", order.getVenueName());
                    // Unlike the other extras, the max long time is converted with String.valueOf,
                    // so it arrives as a string extra.
                    intent.putExtra("order_start_time", String.valueOf(order.getMaxLongTime()));
                    startActivity(intent);
                }
            }
        });
        payListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           final int position, long arg3) {
                final OrderBean item = mAdapter.getItem(position);
                // No dialog is shown for status "2" orders, but the long press is still consumed
                // below.
                if (!item.getStatus().equals("2")) {
                    new AlertDialog.Builder(PayListActivity.this)
                            .setMessage("删除该订单?")
                            .setPositiveButton("删除", new AlertDialog.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The row is removed from the local list before the cancel
                                    // request runs; the list is loaded again if the request fails.
                                    mOderList.remove(position);
                                    // The row disappears before the server answers;
                                    // CancelTaskListner reloads the list if the cancel fails.
                                    mAdapter.notifyDataSetChanged();
                                    CancelOrderTask cancelOrderTask = new CancelOrderTask();
                                    cancelOrderTask.setListener(CancelTaskListner);
                                    TaskParams params = new TaskParams();
                                    // The id comes from item, which was captured before the
                                    // removal, because position no longer points at this order
                                    // once its row is gone.
                                    params.put("order_id", item.getId());
                                    cancelOrderTask.execute(params);
                                }
                            }).setNegativeButton("取消", new AlertDialog.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
                }
                // Returning true consumes the long press, so the item click listener does not also
                // fire for the same touch.
                return true;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer started in onCreate before the base class tears the activity down.
        mAdapter.stopTimer();
        super.onDestroy();
    }

    /**
     * Builds a one-item swipe menu with a red delete button 90 dp wide. It does the same
     * remove-then-cancel as the long-press dialog, but without asking first.
     */
    private void setSwipeMenu() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set a icon
                deleteItem.setIcon(R.drawable.ic_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        payListView.setMenuCreator(creator);
        // listener item click event
        payListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu,
                                           int index) {
                // The order is read before removal so its id survives the row's deletion. Index 0
                // is the delete button, the only item the creator adds.
                final OrderBean item = mOderList.get(position);
                switch (index) {
                    case 0:
                        mOderList.remove(position);
                        mAdapter.notifyDataSetChanged();
                        CancelOrderTask cancelOrderTask = new CancelOrderTask();
                        cancelOrderTask.setListener(CancelTaskListner);
                        TaskParams params = new TaskParams();
                        params.put("order_id", item.getId());
                        cancelOrderTask.execute(params);
                        break;
                }
                return false;
            }
        });

        // set SwipeListener
        payListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {

            @Override
            public void onSwipeStart(int position) {
                // swipe start
            }

            @Override
            public void onSwipeEnd(int position) {
                // swipe end
            }
        });

    }

    /**
     * Converts dp to pixels with the screen density. For example, 90 dp at density 2.0 gives 180
     * px; fractional results are truncated by the int cast.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    private class GetOrderListTask extends GenericTask {

        public GetOrderListTask() {
            // Each new load task starts from an empty bean, so TaskListner never reads a stale
            // bean that a previous task replaced.
            orderListBean = new OrderListBean();
        }

        protected TaskResult _doInBackground(TaskParams... params) {
            MyssxfApi api = new MyssxfApi(PayListActivity.this);
            // The task always reports OK; the listener then reads whatever bean getOrderList
            // returned.
            orderListBean = api.getOrderList();
            return TaskResult.OK;
        }

    }

    private class CancelOrderTask extends GenericTask {

        public CancelOrderTask() {

        }

        protected TaskResult _doInBackground(TaskParams... params) {
            MyssxfApi api = new MyssxfApi(PayListActivity.this);
            try {
                // The order id and user id are both parsed as integers. An order_id such as "12a"
                // throws NumberFormatException and the task returns FAILED. The user id and access
                // token come from StaticData.userBean.
                SubmitResponseBean response = api.cancelOrder(Integer.valueOf(params[0].getString("order_id")),
                        Integer.valueOf(StaticData.userBean.getUserid()),
                        StaticData.userBean.getAccessToken());
                // Any response status other than "0" counts as a failed cancel.
                if (!"0".equals(response.getStatus())) {
                    return TaskResult.FAILED;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return TaskResult.FAILED;
            }
            return TaskResult.OK;
        }

    }

    /**
     * Listener for list loads, used both by the initial load and by the reload after a failed
     * cancel.
     */
    TaskListener TaskListner = new TaskListener() {

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }

        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {

            // Only GetOrderListTask results are handled. A load that does not return OK leaves the
            // previous mOderList and adapter contents in place.
            if (task instanceof GetOrderListTask) {
                if (result == TaskResult.OK) {
                    // mOderList and the adapter both take what getOrderListBean returns; the
                    // delete paths remove from mOderList by adapter position.
                    mOderList = orderListBean.getOrderListBean();
                    mAdapter.setList(orderListBean.getOrderListBean());
                }
            }
        }

        @Override
        public void onCancelled(GenericTask task) {

        }

        @Override
        public String getName() {
            return null;
        }

    };

    /**
     * Listener for cancel requests. Success needs no work because the row was already removed;
     * failure triggers a reload.
     */
    TaskListener CancelTaskListner = new TaskListener() {

        @Override
        public void onProgressUpdate(GenericTask task, Object param) {

        }

        @Override
        public void onPreExecute(GenericTask task) {

        }

        @Override
        public void onPostExecute(GenericTask task, TaskResult result) {

            if (task instanceof CancelOrderTask) {
                if (result == TaskResult.OK) {
                }
                if (result == TaskResult.FAILED) {
                    // The reload uses TaskListner, so the row removed optimistically returns if
                    // the order still appears in the new list.
                    GetOrderListTask mGetOrderListTask = new GetOrderListTask();
                    mGetOrderListTask.setListener(TaskListner);
                    mGetOrderListTask.execute();
                }
            }
        }

        @Override
        public void onCancelled(GenericTask task) {

        }

        @Override
        public String getName() {
            return null;
        }

    };
}
