/*
 * Shows a full-width, dialog-style screen for raising a quest's bounty or changing its commission,
 * and for paying the increase by Alipay or wallet. The opener passes questId and mode. initView
 * wires the listeners and asks the presenter for car detail when mode is 1, and for people detail
 * otherwise. The presenter answers through onSuccess, which stores bountyPrice and status before
 * initText fills the labels and installs the submit handler chosen by status. Submissions go back
 * through the presenter, whose callbacks close the screen or show errors, while an Alipay outcome
 * arrives later as a PayEvent that sets the result code.
 */
package com.melviria.hunter.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.melviria.hunter.R;
import com.melviria.hunter.bean.CarPeopleDetailBean;
import com.melviria.hunter.bean.MyWalletDetail;
import com.melviria.hunter.event.PayEvent;
import com.melviria.hunter.presenter.AddBountyPresenter;
import com.melviria.hunter.ui.base.BaseActivity;
import com.melviria.hunter.utils.Judge;
import com.melviria.hunter.utils.PayUtil;
import com.melviria.hunter.utils.TextWatcherUtil;
import com.youth.xframe.widget.XToast;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddBountyActivity extends BaseActivity<AddBountyPresenter> implements AddBountyPresenter.Inter
{

    @BindView( R.id.rl )
    RelativeLayout mRl;
    @BindView( R.id.ll )
    LinearLayout mLl;
    @BindView( R.id.tv_type )
    TextView mTvType;
    @BindView( R.id.tv_name )
    TextView mTvName;
    @BindView( R.id.tv_price )
    TextView mTvPrice;
    @BindView( R.id.tv_type1 )
    TextView mTvType1;
    @BindView( R.id.et_price )
    EditText mEtPrice;
    @BindView( R.id.cb_ali )
    CheckBox mCbAli;
    @BindView( R.id.cb_wallet )
    CheckBox mCbWallet;
    @BindView( R.id.ll_pay )
    LinearLayout mLlPay;
    @BindView( R.id.ll_reason )
    LinearLayout mLlReason;
    @BindView( R.id.et_reason )
    EditText mEtReason;
    @BindView( R.id.bt_price )
    Button mBtPrice;
    @BindView( R.id.tv_cancel )
    TextView mTvCancel;

    /**
     * price is a pending, already-approved increase that is still to be paid, and only initText
     * sets it; while it stays 0 the pay button charges the typed amount minus bountyPrice instead.
     * status holds the business status from the detail response and picks the submit branch.
     */
    private int questId, mode, status, price;
    /**
     * Current bounty from the detail response; most submissions require the typed amount to exceed
     * it, and the charged difference is measured from it.
     */
    private int bountyPrice;

    /**
     * Starts the screen with request code 1000; the caller later receives result code 5001 after a
     * successful Alipay payment or 5002 after a failed one.
     */
    public static void openForResult( Activity activity, int questId, int mode )
    {
        Intent intent = new Intent( activity, AddBountyActivity.class );
        intent.putExtra( "questId", questId );
        intent.putExtra( "mode", mode );
        activity.startActivityForResult( intent, 1000 );
    }

    @Override
    public AddBountyPresenter getPresenter()
    {
        return new AddBountyPresenter( this );
    }

    @Override
    protected void onPre()
    {
        // Turned on so that onEvent can receive PayEvent; extras default to 0 when absent, and any
        // mode other than 1 leads to the people-detail request.
        isRegisterEventBus = true;
        questId = getIntent().getIntExtra( "questId", 0 );
        mode = getIntent().getIntExtra( "mode", 0 );
        // Removes the decor padding and stretches the window to full width so the layout spans the
        // screen edge to edge.
        Window window = getWindow();
        window.getDecorView().setPadding( 0, 0, 0, 0 );
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.horizontalMargin = 0;
        window.setAttributes( lp );
    }

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_add_bounty;
    }

    @Override
    public void initView()
    {
        // Both the cancel text and the outer layout close the screen, so a tap outside the content
        // area dismisses it.
        mTvCancel.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                finish();
            }
        } );
        mRl.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                finish();
            }
        } );
        // Enables the submit button only for a positive number: "0.5" enables it, while "0", "."
        // or an empty field disable it.
        mEtPrice.addTextChangedListener( new TextWatcherUtil()
        {
            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                if ( !Judge.isEmpty( mEtPrice.getText().toString() ) && !".".equals( s.toString() ) )
                {
                    if ( Double.parseDouble( s.toString() ) > 0 )
                    {
                        mBtPrice.setEnabled( true );
                    }
                    else
                    {
                        mBtPrice.setEnabled( false );
                    }
                }
                else
                {
                    mBtPrice.setEnabled( false );
                }
            }
        } );
        // The two checkbox listeners keep the payment choice exclusive: checking one unchecks the
        // other, which also happens when onWalletSuccess or onWalletFail check a box in code.
        mCbAli.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                if ( isChecked )
                {
                    mCbWallet.setChecked( false );
                }

            }
        } );
        mCbWallet.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged( CompoundButton buttonView, boolean isChecked )
            {
                if ( isChecked )
                {
                    mCbAli.setChecked( false );
                }
            }
        } );
        // The balance check settles the final selection: onWalletSuccess keeps the wallet only if
        // the balance covers the increase, otherwise Alipay is checked again.
        mCbWallet.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // When Judge reports price as non-empty the balance is fetched at once; otherwise
                // the typed amount must exceed bountyPrice, e.g. 250 over 200, and an empty field
                // or a lone "." sends nothing.
                if ( !Judge.isEmpty( price ) )
                {
                    presenter.getWalletDetail();
                }
                else
                {
                    if ( !Judge.isEmpty( mEtPrice.getText().toString() ) && !".".equals( mEtPrice.getText().toString() ) )
                    {
                        if ( Double.parseDouble( mEtPrice.getText().toString() ) > bountyPrice )
                        {
                            presenter.getWalletDetail();
                        }
                        else
                        {
                            XToast.error( "请输入正确的赏金金额(元)" );
                        }
                    }
                }
            }
        } );
        // Either reply lands in onSuccess or onFail, and the rest of the screen is configured only
        // from there.
        if ( mode == 1 )
        {
            presenter.getCarDetail( questId );
        }
        else
        {
            presenter.getPeopleDetail( questId );
        }
    }

    /**
     * Sets the title, hint, payment row, reason row and button text for the business status, then
     * installs the submit handler, which switches on the status field rather than on this bean; a
     * status outside the five listed leaves the layout as inflated and makes the button do
     * nothing.
     */
    private void initText( final CarPeopleDetailBean carPeopleDetailBean )
    {
        switch ( carPeopleDetailBean.getBusinessStatus() )
        {
            case 11010:
            case 11020:
                //增加赏金金额，支付按钮
                mTvType.setText( "增加赏金金额" );
                mEtPrice.setHint( "请填写赏金金额(元)" );
                mLlPay.setVisibility( View.VISIBLE );
                // An existing adjustment whose target exceeds the current bounty means an approved
                // increase is still unpaid: with a target of 300 and a before-target of 200, price
                // becomes 100, and the field shows 300 and is locked against typing.
                if ( !Judge.isEmpty( carPeopleDetailBean.getBountyAjustInfo() ) )
                {
                    CarPeopleDetailBean.BountyAjustInfo b = carPeopleDetailBean.getBountyAjustInfo();
                    if ( b.getBountyAjustId() > 0 )
                    {
                        if ( bountyPrice < b.getTargetBountyPrice() )
                        {
                            //未支付
                            price = b.getTargetBountyPrice() - b.getBeforeTargetBountyPrice();
                            mEtPrice.setText( b.getTargetBountyPrice() + "" );
                            mEtPrice.setInputType( InputType.TYPE_NULL );
                        }
                    }
                    // Adjustment reasons are shown as a locked hint, not as editable text.
                    if ( !Judge.isEmpty( b.getAjustReasons() ) )
                    {
                        mLlReason.setVisibility( View.VISIBLE );
                        mEtReason.setHint( b.getAjustReasons() );
                        mEtReason.setInputType( InputType.TYPE_NULL );
                    }
                    else
                    {
                        mLlReason.setVisibility( View.GONE );
                    }
                }
                else
                {
                    mLlReason.setVisibility( View.GONE );
                }
                mBtPrice.setText( "确认支付" );
                break;
            case 12020:
                //申请增加赏金金额，确认提交按钮
                mTvType.setText( "申请增加赏金金额" );
                mEtPrice.setHint( "请填写赏金金额(元)" );
                mLlPay.setVisibility( View.GONE );
                mEtReason.setHint( "请填写增加赏金的原因" );
                mLlReason.setVisibility( View.VISIBLE );
                mBtPrice.setText( "确认申请" );
                break;
            case 21001:
                //索佣金额，确认修改按钮
                mTvType.setText( "修改索佣金额" );
                mEtPrice.setHint( "请填写索佣金额(元)" );
                mLlPay.setVisibility( View.GONE );
                mEtReason.setHint( "请填写修改索佣的原因" );
                mLlReason.setVisibility( View.VISIBLE );
                mBtPrice.setText( "确认修改" );
                break;
            case 21002:
                //索佣金额，确认申请提醒
                mTvType.setText( "修改索佣金额" );
                mEtPrice.setHint( "请填写索佣金额(元)" );
                mLlPay.setVisibility( View.GONE );
                mEtReason.setHint( "请填写修改索佣的原因" );
                mLlReason.setVisibility( View.VISIBLE );
                mBtPrice.setText( "确认修改" );
                break;
            case 22010:
                //对方申请增加佣金金额，确认支付
                mTvType.setText( "对方申请增加佣金金额" );
                mEtPrice.setHint( "请填写佣金金额(元)" );
                mLlPay.setVisibility( View.VISIBLE );
                mLlReason.setVisibility( View.GONE );
                mBtPrice.setText( "确认支付" );
                break;
        }
        mBtPrice.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Branches on status, which onSuccess set before calling initText.
                switch ( status )
                {
                    case 11010:
                    case 11020:
                        // A pending price is charged as it is; otherwise the charge is the typed
                        // amount minus bountyPrice, e.g. 250 typed against 200 pays 50. Payment
                        // type 1 is sent when Alipay is checked and 3 otherwise.
                        if ( price > 0 )
                        {
                            presenter.addPay( questId, !mCbAli.isChecked() ? 3 : 1, price );
                        }
                        else
                        {
                            if ( !Judge.isEmpty( mEtPrice.getText().toString() ) )
                            {
                                if ( Double.parseDouble( mEtPrice.getText().toString() ) > bountyPrice )
                                {
                                    showProgressDialog();
                                    presenter.addPay( questId, !mCbAli.isChecked() ? 3 : 1, Double.parseDouble( mEtPrice.getText().toString() ) - bountyPrice );
                                }
                                else
                                {
                                    XToast.warning( "请输入正确的赏金金额(元)" );
                                }
                            }
                            else
                            {
                                XToast.warning( "请输入赏金金额(元)" );
                            }
                        }
                        break;
                    // Requests the increase with the full typed amount and the reason rather than
                    // a difference, though the amount must still exceed bountyPrice.
                    case 12020:
                        if ( !Judge.isEmpty( mEtPrice.getText().toString() ) )
                        {
                            if ( Double.parseDouble( mEtPrice.getText().toString() ) > bountyPrice )
                            {
                                showProgressDialog();
                                presenter.askForEncrease( questId, Double.parseDouble( mEtPrice.getText().toString() ), mEtReason.getText().toString() );
                            }
                            else
                            {
                                XToast.warning( "请输入正确的赏金金额(元)" );
                            }
                        }
                        else
                        {
                            XToast.warning( "请输入赏金金额(元)" );
                        }
                        break;
                    // Here any positive amount is accepted, including one below the current
                    // bounty.
                    case 21001:
                        if ( !Judge.isEmpty( mEtPrice.getText().toString() ) )
                        {
                            //非空
                            if ( Double.parseDouble( mEtPrice.getText().toString() ) > 0 )
                            {
                                //商家确认修改金额
                                showProgressDialog();
                                presenter.beforeChange( questId, Double.parseDouble( mEtPrice.getText().toString() ), mEtReason.getText().toString() );
                            }
                            else
                            {
                                XToast.warning( "请输入正确的索佣金额(元)" );
                            }
                        }
                        else
                        {
                            XToast.warning( "请输入索佣金额(元)" );
                        }
                        break;
                    case 21002:
                        if ( !Judge.isEmpty( mEtPrice.getText().toString() ) )
                        {
                            //非空
                            //用户接受通知，确认申请
                            showDialog( "该操作将会提醒车源方，是否确认申请?", "确认", "取消", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick( DialogInterface dialog , int which )
                                {
                                    // The amount is checked only after the user confirms the
                                    // dialog, so an amount that is too small is reported after
                                    // confirmation.
                                    if ( Double.parseDouble( mEtPrice.getText().toString() ) > bountyPrice )
                                    {
                                        showProgressDialog();
                                        presenter.afterChange( questId, Double.parseDouble( mEtPrice.getText().toString() ), mEtReason.getText().toString() );
                                    }
                                    else
                                    {
                                        XToast.warning( "请输入正确的索佣金额(元)" );
                                    }
                                }
                            } );

                        }
                        else
                        {
                            XToast.warning( "请输入索佣金额(元)" );
                        }
                        break;
                }
            }
        } );
    }

    @Override
    public void onPaySuccess( String alipay )
    {
        hideProgressDialog();
        // With Alipay the returned string is handed to PayUtil.AliPay and the screen stays open
        // until onEvent reports the outcome; a wallet payment is already complete here, so the
        // screen closes.
        if ( mCbAli.isChecked() )
        {
            //阿里
            PayUtil.AliPay( this, alipay );
        }
        else
        {
            //钱包
            XToast.success( "支付成功" );
            finish();
        }
    }

    @Override
    public void onPayFail( String error )
    {
        // The screen stays open so the user can retry or switch the payment method.
        hideProgressDialog();
        XToast.error( error );
    }

    @Override
    public void onSuccess( CarPeopleDetailBean carPeopleDetailBean )
    {
        // Reveals the content only once the detail has arrived.
        mLl.setVisibility( View.VISIBLE );
        if ( !Judge.isEmpty( carPeopleDetailBean.getFullName() ) )
        {
            mTvName.setText( carPeopleDetailBean.getFullName() );
            mTvName.setVisibility( View.VISIBLE );
        }
        else
        {
            mTvName.setVisibility( View.GONE );
        }
        mTvPrice.setText( carPeopleDetailBean.getBountyPrice() + "" );
        // questMode 1 is labelled as a bounty and any other value as a commission.
        if ( carPeopleDetailBean.getQuestMode() == 1 )
        {
            mTvType1.setText( "当前：赏金" );
        }
        else
        {
            mTvType1.setText( "当前：索佣" );
        }
        // Both fields must be set before initText: its unpaid-increase check reads bountyPrice,
        // and the submit handler it installs reads status.
        bountyPrice = carPeopleDetailBean.getBountyPrice();
        status = carPeopleDetailBean.getBusinessStatus();
        initText( carPeopleDetailBean );
    }

    @Override
    public void onFail( String error )
    {
        hideProgressDialog();
        // Any failure reported here closes the screen, since nothing can be configured without the
        // detail.
        mLl.setVisibility( View.GONE );
        XToast.error( error );
        finish();
    }

    @Override
    public void onWalletFail( String error )
    {
        // Falls back to Alipay when the balance can't be read; the checkbox listener then unchecks
        // the wallet.
        hideProgressDialog();
        XToast.error( error );
        mCbAli.setChecked( true );
    }

    @Override
    public void onWalletSuccess( MyWalletDetail myWalletDetail )
    {
        hideProgressDialog();
        // The balance must be strictly greater than the typed amount minus bountyPrice: a balance
        // of 60 with 250 typed and a bounty of 200 gives 60 > 50, so the wallet stays, while a
        // balance of 50 fails and Alipay is checked. With a pending increase the field holds the
        // locked target, so the comparison uses target minus bountyPrice.
        if ( !Judge.isEmpty( mEtPrice.getText().toString() ) )
        {
            if ( myWalletDetail.getAvailableMoney() > Double.parseDouble( mEtPrice.getText().toString() ) - bountyPrice )
            {
                //可用余额充足
                mCbWallet.setChecked( true );
            }
            else
            {
                //可用余额不足
                mCbAli.setChecked( true );
                XToast.warning( "钱包可用余额不足" );
            }
        }
        else
        {
            mCbAli.setChecked( true );
            XToast.warning( "请先填写金额(元)" );
        }
    }

    @Override
    public void onChangeSuccess( String s )
    {
        // Shows a fixed message and closes without setting a result code.
        hideProgressDialog();
        XToast.success( "修改索佣成功" );
        finish();
    }

    @Override
    public void onChangeFail( String error )
    {
        // Keeps the screen open so the amount or reason can be edited and resubmitted.
        hideProgressDialog();
        XToast.error( error );
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEvent( PayEvent event )
    {
        // Code 2 keeps the screen open for another try; 0 returns 5001 and closes; any other code
        // returns 5002 but leaves the screen open.
        if ( event.getCode() == 2 )
        {
            //取消支付
            XToast.info( "已取消支付" );
        }
        else if ( event.getCode() == 0 )
        {
            //支付成功
            XToast.success( "支付成功" );
            setResult( 5001 );
            finish();
        }
        else
        {
            //支付失败
            XToast.error( "支付失败" );
            setResult( 5002 );
        }
    }
}
