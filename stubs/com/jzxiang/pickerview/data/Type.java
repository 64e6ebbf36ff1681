// Stand-in for TimePickerDialog (com.jzxiang.pickerview), which no registry serves: which fields
// the picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY
}
