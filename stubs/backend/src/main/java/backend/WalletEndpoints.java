/* Stand-in for the app's backend server: the wallet, withdrawals, Alipay and bank accounts, coupons and vouchers. */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static backend.Backend.ACCOUNT;
import static backend.Backend.BAD_REQUEST;
import static backend.Backend.HUNTER;
import static backend.Backend.NOT_FOUND;
import static backend.Backend.Reply;

/**
 * Endpoints of API.java: wallet/getAccountMoney, getACPage, getACDetail, commitWithdrawApply,
 * getWithdrawApplyStatus, getWithdrawApplyList (the account service); user/updateAliPayAccount,
 * user/untieAliPayAccount, coin/seedBorker/getBrokerBankBase, updateBrokersBankInfo,
 * coupon/getNewTotalList and coin/app/coupon/findCouponByUser.
 */
class WalletEndpoints {

    static void register(final Backend b) {
        final State s = b.state();

        // GET_WALLET_DETAIL {token} → {availableMoney, frozenMoney, yesterdayIncome, beforeMonthIncome, accountState}
        b.authed(ACCOUNT + "wallet/getAccountMoney", (r, a) -> {
            Calendar day = startOfToday();
            long today = day.getTimeInMillis();
            day.add(Calendar.DAY_OF_MONTH, -1);
            long yesterday = day.getTimeInMillis();
            day = startOfToday();
            day.set(Calendar.DAY_OF_MONTH, 1);
            long thisMonth = day.getTimeInMillis();
            day.add(Calendar.MONTH, -1);
            long lastMonth = day.getTimeInMillis();
            double frozen = 0;
            for (State.WithdrawApply w : s.withdrawApplies) {
                if (w.userId == a.userId && w.status == State.WithdrawApply.PENDING) {
                    frozen += w.amount;
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("accountMoneyId", a.userId);
            o.put("availableMoney", a.balance);
            o.put("frozenMoney", round(frozen));
            o.put("yesterdayIncome", income(s, a, yesterday, today));
            o.put("beforeMonthIncome", income(s, a, lastMonth, thisMonth));
            o.put("accountState", 0);
            return Reply.ok(o);
        });

        // GET_WALLET_LIST {token, size, offset} → [AcMoneyBean], newest first; offset is the last
        // acDetailId already shown (0 for the first page)
        b.authed(ACCOUNT + "wallet/getACPage", (r, a) -> {
            long offset = r.number("offset", 0);
            int size = r.integer("size", 20);
            JSONArray list = new JSONArray();
            for (int i = s.ledger.size() - 1; i >= 0 && list.size() < size; i--) {
                State.LedgerEntry e = s.ledger.get(i);
                if (e.userId == a.userId && (offset <= 0 || e.id < offset)) {
                    JSONObject o = new JSONObject(true);
                    o.put("acDetailId", e.id);
                    o.put("bizCodeName", e.title);
                    o.put("createTime", e.time);
                    o.put("acType", e.type);
                    o.put("acMoney", e.amount);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });

        // GET_INCOME_DETAIL {acDetailId, token} → IncomeDetailBean
        b.authed(ACCOUNT + "wallet/getACDetail", (r, a) -> {
            int id = r.integer("acDetailId", 0);
            for (State.LedgerEntry e : s.ledger) {
                if (e.id == id && e.userId == a.userId) {
                    JSONObject o = new JSONObject(true);
                    o.put("acDetailId", e.id);
                    o.put("bizCodeName", e.detail.isEmpty() ? e.title : e.detail);
                    o.put("createTime", e.time);
                    o.put("bizOrderCode", "B" + e.id);
                    o.put("orderCode", "AC" + e.id);
                    o.put("acType", e.type);
                    o.put("acMoney", e.amount);
                    o.put("detailName", e.detailName);
                    o.put("channelName", e.channel);
                    o.put("detailUrl", "");
                    return Reply.ok(o);
                }
            }
            return Reply.fail(NOT_FOUND, "明细不存在");
        });

        // COMMIT_WITHDRAW_APPLY_URL POST {applyMoney, token, checkCode} → {withdrawApplyId, applyOrder};
        // the SMS code is the one sendVerifyCode sent to the account's phone
        b.authed(ACCOUNT + "wallet/commitWithdrawApply", (r, a) -> {
            String code = s.smsCodes.get(a.mobile);
            if (code == null || !code.equals(r.str("checkCode"))) {
                return Reply.fail(BAD_REQUEST, "验证码错误");
            }
            if (a.alipay.isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请先绑定支付宝账号");
            }
            double money;
            try {
                money = round(Double.parseDouble(r.str("applyMoney")));
            } catch (NumberFormatException e) {
                money = 0;
            }
            if (money <= 0) {
                return Reply.fail(BAD_REQUEST, "请输入提现金额");
            }
            if (money > a.balance) {
                return Reply.fail(BAD_REQUEST, "可提现金额不足");
            }
            s.smsCodes.remove(a.mobile);
            State.WithdrawApply w = new State.WithdrawApply();
            w.id = s.nextId();
            w.userId = a.userId;
            w.applyOrder = "TX" + w.id;
            w.amount = money;
            w.payeeAccount = a.alipay;
            w.createTime = System.currentTimeMillis();
            s.withdrawApplies.add(w);
            State.LedgerEntry e = s.book(a, State.LedgerEntry.EXPENSE, money, "提现", "支付宝");
            e.detailName = "提现单号";
            e.detail = w.applyOrder;
            JSONObject o = new JSONObject(true);
            o.put("withdrawApplyId", w.id);
            o.put("applyOrder", w.applyOrder);
            return Reply.ok(o);
        });

        // GET_MoneySchedule {withdrawApplyId, token} → {payeeAccount, applyMoney, status, createTime}
        b.authed(ACCOUNT + "wallet/getWithdrawApplyStatus", (r, a) -> {
            int id = r.integer("withdrawApplyId", 0);
            for (State.WithdrawApply w : s.withdrawApplies) {
                if (w.id == id && w.userId == a.userId) {
                    JSONObject o = new JSONObject(true);
                    o.put("withdrawApplyId", w.id);
                    o.put("applyOrder", w.applyOrder);
                    o.put("payeeAccount", w.payeeAccount);
                    o.put("applyMoney", w.amount);
                    o.put("status", w.status);
                    o.put("createTime", w.createTime);
                    return Reply.ok(o);
                }
            }
            return Reply.fail(NOT_FOUND, "提现申请不存在");
        });

        // GET_MONEY_SCHEDULE_LIST {offset, size, token} → [{withdrawApplyId, createTime, applyMoney}]:
        // the withdrawals not yet paid out, newest first, after the cursor id offset
        b.authed(ACCOUNT + "wallet/getWithdrawApplyList", (r, a) -> {
            long offset = r.number("offset", 0);
            int size = r.integer("size", 20);
            JSONArray list = new JSONArray();
            for (int i = s.withdrawApplies.size() - 1; i >= 0 && list.size() < size; i--) {
                State.WithdrawApply w = s.withdrawApplies.get(i);
                if (w.userId == a.userId && w.status == State.WithdrawApply.PENDING && (offset <= 0 || w.id < offset)) {
                    JSONObject o = new JSONObject(true);
                    o.put("withdrawApplyId", w.id);
                    o.put("createTime", w.createTime);
                    o.put("applyMoney", w.amount);
                    list.add(o);
                }
            }
            return Reply.ok(list);
        });

        // ALIPAY_BIND POST {alipayAccount, alipayName, token} → ""
        b.authed(HUNTER + "user/updateAliPayAccount", (r, a) -> {
            String account = r.str("alipayAccount").trim();
            String name = r.str("alipayName").trim();
            if (!account.matches("1\\d{10}") && !account.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Reply.fail(BAD_REQUEST, "请输入正确的支付宝账号");
            }
            if (name.isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请输入支付宝名称");
            }
            a.alipay = account;
            a.alipayName = name;
            return Reply.ok("");
        });

        // ALIPAY_UN_BIND POST {token} → ""
        b.authed(HUNTER + "user/untieAliPayAccount", (r, a) -> {
            if (a.alipay.isEmpty()) {
                return Reply.fail(BAD_REQUEST, "未绑定支付宝账号");
            }
            a.alipay = "";
            a.alipayName = "";
            return Reply.ok("");
        });

        // GET_MY_BANK_INFO {token, q_mobile} → BankInfo, or null when none was kept
        b.authed(HUNTER + "coin/seedBorker/getBrokerBankBase", (r, a) -> {
            State.BankAccount bank = s.bankAccounts.get(a.userId);
            if (bank == null) {
                return Reply.ok(null);
            }
            JSONObject o = new JSONObject(true);
            o.put("brokerId", a.userId);
            o.put("brokerType", 0);
            o.put("bankUserName", bank.bankUserName);
            o.put("bankAccont", bank.bankAccount);
            o.put("bankName", bank.bankName);
            o.put("subBankName", bank.subBankName);
            return Reply.ok(o);
        });

        // UPDATE_BANK_INFO POST {bankAccont, token, bankName, bankUserName, subBankName} → ""
        b.authed(HUNTER + "coin/seedBorker/updateBrokersBankInfo", (r, a) -> {
            String number = r.str("bankAccont").replace(" ", "");
            if (!number.matches("\\d{12,19}")) {
                return Reply.fail(BAD_REQUEST, "请输入正确的银行卡号");
            }
            if (r.str("bankUserName").trim().isEmpty() || r.str("bankName").trim().isEmpty()
                    || r.str("subBankName").trim().isEmpty()) {
                return Reply.fail(BAD_REQUEST, "请填写完整的银行账户信息");
            }
            State.BankAccount bank = new State.BankAccount();
            bank.bankAccount = number;
            bank.bankUserName = r.str("bankUserName").trim();
            bank.bankName = r.str("bankName").trim();
            bank.subBankName = r.str("subBankName").trim();
            s.bankAccounts.put(a.userId, bank);
            return Reply.ok("");
        });

        // GET_COUPON_LIST {token} → [{couponList: the usable ones}, {couponList: used, expired, void}]
        b.authed(HUNTER + "coupon/getNewTotalList", (r, a) -> {
            long now = System.currentTimeMillis();
            JSONArray usable = new JSONArray();
            JSONArray gone = new JSONArray();
            for (State.Coupon c : s.coupons) {
                if (c.userId != a.userId) {
                    continue;
                }
                JSONObject o = Views.coupon(c, now);
                boolean valid = o.getString("status").equals("1");
                o.put("groupName", valid ? "可用优惠券" : "已失效优惠券");
                (valid ? usable : gone).add(o);
            }
            JSONArray groups = new JSONArray();
            for (JSONArray list : new JSONArray[]{usable, gone}) {
                JSONObject g = new JSONObject(true);
                g.put("couponList", list);
                groups.add(g);
            }
            return Reply.ok(groups);
        });

        // GET_MY_TICKET_LIST {token} → {list: [TicketBean code, show_name, amount, end_date, status]};
        // status 1 valid, 2 used, 3 expired
        b.authed(HUNTER + "coin/app/coupon/findCouponByUser", (r, a) -> {
            long now = System.currentTimeMillis();
            List<JSONObject> list = new ArrayList<>();
            for (State.Ticket t : s.tickets) {
                if (t.userId == a.userId) {
                    JSONObject o = new JSONObject(true);
                    o.put("code", t.code);
                    o.put("show_name", t.name);
                    o.put("amount", t.amount);
                    o.put("end_date", t.endTime);
                    o.put("status", t.used ? 2 : t.endTime < now ? 3 : 1);
                    list.add(o);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            return Reply.ok(o);
        });
    }

    /** What the account earned in [from, to). */
    private static double income(State s, State.Account a, long from, long to) {
        double sum = 0;
        for (State.LedgerEntry e : s.ledger) {
            if (e.userId == a.userId && e.type == State.LedgerEntry.INCOME && e.time >= from && e.time < to) {
                sum += e.amount;
            }
        }
        return round(sum);
    }

    private static Calendar startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private static double round(double yuan) {
        return Math.round(yuan * 100) / 100.0;
    }
}
