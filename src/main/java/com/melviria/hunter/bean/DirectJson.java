/*
 * Holds three ActivityBean lists and merges them into one list for display. getFinalList stamps
 * each bean with a status code chosen by its source list, then appends the lists in a fixed order.
 */
package com.melviria.hunter.bean;

import com.melviria.hunter.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class DirectJson extends BaseEntity {



    private List<ActivityBean> ing;
    private List<ActivityBean> will;
    private List<ActivityBean> ed;


    public List<ActivityBean> getIng() {
        return ing;
    }

    public void setIng(List<ActivityBean> ing) {
        this.ing = ing;
    }

    public List<ActivityBean> getWill() {
        return will;
    }

    public void setWill(List<ActivityBean> will) {
        this.will = will;
    }

    public List<ActivityBean> getEd() {
        return ed;
    }

    public void setEd(List<ActivityBean> ed) {
        this.ed = ed;
    }

    /**
     * Builds a new list on each call: ing beans get status 1, will beans 2 and ed beans 0,
     * appended in that order. Lists that Judge.isEmpty reports empty are skipped. The statuses are
     * written into the original beans, so the source lists change too. Example: ing with 2 beans,
     * will empty, ed with 1 bean gives 3 entries with statuses 1, 1, 0.
     */
    public List<ActivityBean> getFinalList() {
        List<ActivityBean> result = new ArrayList<>();
        if (!Judge.isEmpty(ing)) {
            for (ActivityBean bean:ing){
                bean.setStatus(1);
            }
            result.addAll(ing);
        }

        if (!Judge.isEmpty(will)) {
            for (ActivityBean bean:will){
                bean.setStatus(2);
            }
            result.addAll(will);
        }
        if (!Judge.isEmpty(ed)) {
            for (ActivityBean bean:ed){
                bean.setStatus(0);
            }
            result.addAll(ed);
        }
        return result;
    }
}
