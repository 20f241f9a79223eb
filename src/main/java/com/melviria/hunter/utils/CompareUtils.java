/*
 * Orders two CarType objects by displacement, maximum power, boost type and guide price, in that
 * priority, returning -1, 0 or 1. compareTo runs one stateless helper per field and keeps the
 * first non-zero result. Each helper settles missing values before comparing real ones.
 * Displacement falls back to a fuel-type comparison when neither side holds a usable value, and
 * fuel codes and boost names are ranked by fixed tables in compareFuel and comparePress.
 */
package com.melviria.hunter.utils;

import com.melviria.hunter.bean.car.CarType;

public class CompareUtils {
    /**
     * 依次比较排量、最大功率、增压方式、指导价
     * 返回第一个不为0的结果
     * 都相等则返回为0
     *
     * @return 返回0，1或者-1
     */
    public static int compareTo(CarType carType1, CarType carType2) {
        // All four comparisons run before a result is picked, so text that Float.parseFloat
        // rejects in displacement or power throws even when an earlier field already decides. Fuel
        // types become strings by concatenation, so a null value turns into the text "null", which
        // compareFuelFull treats as absent.
        int engineExhaust = compareEngineExhaust(carType1.getEngineExhaustForFloat(), carType2.getEngineExhaustForFloat(), carType1.getFuelType() + "", carType2.getFuelType() + "");
        int engineMaxPower = compareMaxPower(carType1.getEngineMaxPower(), carType2.getEngineMaxPower());
        int engineAddPressType = compareAddPower(carType1.getEngineAddPressType(), carType2.getEngineAddPressType());
        int referPrice = comparePrice(carType1.getReferPrice(), carType2.getReferPrice());
        int[] results = {engineExhaust, engineMaxPower, engineAddPressType, referPrice};
        // result already holds the displacement outcome, so the loop starts at index 1 and stops
        // at the first non-zero entry; for example, results {0, 0, -1, 1} return -1 from the boost
        // comparison.
        int result = engineExhaust;
        for (int i = 1; result == 0 && i < results.length; i++) {
            result = results[i];
        }
        return result;
    }

    /**
     * 比较排量，排量无效时比较燃油类型
     *
     * @param intercept 本车排量
     * @param distance  对比车排量
     * @param fuel1     本车燃油类型
     * @param fuel2     对比燃油类型
     * @return 返回0，1或者-1
     */
    private static int compareEngineExhaust(String intercept, String distance, String fuel1, String fuel2) {
        // This -1 is returned unchanged when the first value is valid and the second is non-empty
        // but invalid. Overall, when only one side has a valid displacement, that side gets -1 and
        // the other gets 1.
        int result = -1;
        if (Judge.isEmpty(intercept)) {
            if (Judge.isEmpty(distance)) {
                return compareFuelFull(fuel1, fuel2);//排量都为空，则比较燃油
            }

            result = isValid(distance) ? 1 : compareFuelFull(fuel1, fuel2);//distance有效则为1，否则比较燃油
        } else {//intercept不为空
            if (Judge.isEmpty(distance)) {//distance为空
                result = isValid(intercept) ? -1 : compareFuelFull(fuel1, fuel2);//intercept有效则为-1，否则比较燃油
            } else {
                if (isValid(intercept)) {//intercept有效
                    if (isValid(distance)) {//distance有效
                        // The units L and T are removed before parsing, so "1.5T" against "2.0L"
                        // compares 1.5 with 2.0 and yields -1; any other non-numeric text makes
                        // parseFloat throw NumberFormatException.
                        intercept = intercept.replace("L", "");
                        distance = distance.replace("L", "");
                        intercept = intercept.replace("T", "");
                        distance = distance.replace("T", "");
                        //比较大小
                        float interceptF = Float.parseFloat(intercept);
                        float distanceF = Float.parseFloat(distance);
                        result = Float.compare(interceptF, distanceF);
                    }
                } else {//intercept无效
                    result = isValid(distance) ? 1 : compareFuelFull(fuel1, fuel2);//distance有效则为1，否则比较燃油
                }
            }
        }
        return result;
    }

    /**
     * 是否是有效的排量
     *
     * @param exhaust 排量大小
     */
    private static boolean isValid(String exhaust) {
        // Only these exact placeholders count as invalid, so "0.0L" passes and later parses to 0.
        // Callers test Judge.isEmpty before calling, because equals on a null string would throw.
        return !(exhaust.equals("0") || exhaust.equals("0L") || exhaust.equals("null") || exhaust.equals("0T") || exhaust.equals("") || exhaust.equals("L") || exhaust.equals("T"));
    }

    /**
     * 排量相同，则比较燃油大小
     *
     * @param fuel1 本车燃油类型
     * @param fuel2 对比车燃油类型
     * @return 返回0，1或者-1
     */
    private static int compareFuelFull(String fuel1, String fuel2) {
        int result = 1;
        // The empty string and the text "null" both count as absent. A real fuel code outranks an
        // absent one, giving 1 when it is the first argument and -1 when it is the second, and two
        // absent sides are equal.
        if (Judge.isEmpty(fuel1)) {
            if (Judge.isEmpty(fuel2)) {//都为空
                result = 0;
            } else {//fuel2有效
                result = (fuel2.equals("") || fuel2.equals("null")) ? 0 : -1;//无效则为0,有效则表示大
            }
        } else {//fuel1有效
            if (Judge.isEmpty(fuel2)) {//fuel2为空
                result = (fuel1.equals("") || fuel1.equals("null")) ? 0 : 1;//无效则为0，有效则为1
            } else {
                if (fuel1.equals("") || fuel1.equals("null")) {
                    result = (fuel2.equals("") || fuel2.equals("null")) ? 0 : -1;//fuel2无效则为0，否则为-1
                } else {//都有效
                    // fuel2 may still be "null" here; every compareFuel case then returns 1, so a
                    // real code stays above an absent one.
                    result = compareFuel(fuel1, fuel2);//比较
                }
            }
        }
        return result;
    }

    /**
     * 比较燃油类型，从大到小依次为：0、1、2、3、4，其他类型最小
     *
     * @param fuel1 本车燃油类型
     * @param fuel2 对比车燃油类型
     * @return 返回0，1或者-1
     */
    private static int compareFuel(String fuel1, String fuel2) {
        int result;
        // Codes rank from greatest to least as "0", "1", "2", "3", "4", then any other code, so a
        // lower code number is the greater fuel. Two unknown codes are equal, while an unknown
        // code still beats "null".
        switch (fuel1) {
            case "1":
                return fuel2.equals("1") ? 0 : (fuel2.equals("0") ? -1 : 1);
            case "2":
                // For "2", "3" and "4", fuel2 is first mapped to its own number, or to -1 when it
                // is not a code up to fuel1's. A smaller number means fuel2 outranks fuel1 (-1),
                // the same number means equal, and -1 means fuel1 wins. Example: fuel1 "2" with
                // fuel2 "3" maps to -1, so the result is 1.
                int fuel2RankFor2 = 2;
                switch (fuel2) {
                    case "0":
                        fuel2RankFor2 = 0;
                        break;
                    case "1":
                        fuel2RankFor2 = 1;
                        break;
                    case "2":
                        fuel2RankFor2 = 2;
                        break;
                    default:
                        fuel2RankFor2 = -1;
                        break;
                }
                switch (fuel2RankFor2) {
                    case 0:
                    case 1:
                        result = -1;
                        break;
                    case 2:
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                return result;
            case "3":
                int fuel2RankFor3 = 3;
                switch (fuel2) {
                    case "0":
                        fuel2RankFor3 = 0;
                        break;
                    case "1":
                        fuel2RankFor3 = 1;
                        break;
                    case "2":
                        fuel2RankFor3 = 2;
                        break;
                    case "3":
                        fuel2RankFor3 = 3;
                        break;
                    default:
                        fuel2RankFor3 = -1;
                        break;
                }
                switch (fuel2RankFor3) {
                    case 0:
                    case 1:
                    case 2:
                        result = -1;
                        break;
                    case 3:
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                return result;
            case "4":
                int fuel2RankFor4 = 4;
                switch (fuel2) {
                    case "0":
                        fuel2RankFor4 = 0;
                        break;
                    case "1":
                        fuel2RankFor4 = 1;
                        break;
                    case "2":
                        fuel2RankFor4 = 2;
                        break;
                    case "3":
                        fuel2RankFor4 = 3;
                        break;
                    case "4":
                        fuel2RankFor4 = 4;
                        break;
                    default:
                        fuel2RankFor4 = -1;
                        break;
                }
                switch (fuel2RankFor4) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        result = -1;
                        break;
                    case 4:
                        result = 0;
                        break;
                    default:
                        result = 1;
                        break;
                }
                return result;
            case "0":
                // "0" is the top rank, so it wins against anything except another "0".
                return fuel2.equals("0") ? 0 : 1;
            default:
                switch (fuel2) {
                    case "0":
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        return -1;
                    case "null":
                        return 1;
                    default:
                        return 0;
                }
        }
    }

    /**
     * 比较最大马力
     */
    private static int compareMaxPower(String intercept, String distance) {
        int result;
        // A present value outranks a missing one. When both are present they are parsed as floats,
        // so "110" against "96.5" gives 1, and non-numeric text throws NumberFormatException.
        if (Judge.isEmpty(intercept)) {
            result = (Judge.isEmpty(distance)) ? 0 : -1;
        } else {
            if (Judge.isEmpty(distance)) {
                result = 1;
            } else {
                float interceptF = Float.parseFloat(intercept);
                float distanceF = Float.parseFloat(distance);
                result = Float.compare(interceptF, distanceF);
            }
        }
        return result;
    }

    /**
     * 比较增压方式
     */
    private static int compareAddPower(String press1, String press2) {
        int result;
        // A missing boost type ranks below any present one, including a name that comparePress
        // does not know.
        if (Judge.isEmpty(press1)) {
            if (Judge.isEmpty(press2)) {
                result = 0;
            } else {
                result = -1;
            }
        } else {
            if (Judge.isEmpty(press2)) {
                result = 1;
            } else {
                result = comparePress(press1, press2);
            }
        }
        return result;
    }

    /**
     * 排序，从大到小依次为：
     * 涡轮增压、双涡轮增压、机械增压、涡轮机械双增压、增压、自然吸气、无
     * 其他类型最小
     */
    private static int comparePress(String press1, String press2) {
        int result;
        // Names rank in the order of the Javadoc list. Each known press1 starts at 1 and changes
        // only to -1 when press2 is a name listed before it, or to 0 when it is the same name, so
        // a later or unknown press2 leaves 1. Example: "机械增压" against "增压" matches no inner case
        // and returns 1.
        switch (press1) {
            case "涡轮增压":
                return press1.equals(press2) ? 0 : 1;
            case "双涡轮增压":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                        result = -1;
                        break;
                    case "双涡轮增压":
                        result = 0;
                        break;
                }
                return result;
            case "机械增压":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                        result = -1;
                        break;
                    case "机械增压":
                        result = 0;
                        break;
                }
                return result;
            case "涡轮机械双增压":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                        result = -1;
                        break;
                    case "涡轮机械双增压":
                        result = 0;
                        break;
                }
                return result;
            case "增压":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮机械双增压":
                        result = -1;
                        break;
                    case "增压":
                        result = 0;
                        break;
                }
                return result;
            case "自然吸气":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮机械双增压":
                    case "增压":
                        result = -1;
                        break;
                    case "自然吸气":
                        result = 0;
                        break;
                }
                return result;
            case "无":
                result = 1;
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮机械双增压":
                    case "增压":
                    case "自然吸气":
                        result = -1;
                        break;
                    case "无":
                        result = 0;
                        break;
                }
                return result;
            // An unknown press1 loses to every known name and ties with any other unknown name,
            // even a different one.
            default:
                switch (press2) {
                    case "涡轮增压":
                    case "双涡轮增压":
                    case "机械增压":
                    case "涡轮机械双增压":
                    case "增压":
                    case "自然吸气":
                    case "无":
                        return -1;
                    default:
                        return 0;
                }
        }
    }

    /**
     * 比较指导价
     */
    private static int comparePrice(double priceFrom, double priceTo) {
        // Double.compare gives a total order in which NaN counts as greater than every number and
        // -0.0 as less than 0.0.
        return Double.compare(priceFrom, priceTo);
    }
}
