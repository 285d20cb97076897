/*
 * Gson target for a reply whose "result" flag and "list" of ClockPackageCustomAnalog entries fill
 * the two fields. The list stays null when the key is absent, and the Boolean result may be null.
 */
package com.solletor.analog.antique.clockwally.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseInfoCustomAnalog implements Serializable {

    @SerializedName("result")
    private Boolean result;

    @SerializedName("list")
    private List<ClockPackageCustomAnalog> list = null;

    public List<ClockPackageCustomAnalog> getList() {
        return list;
    }

    public Boolean getResult() {
        return result;
    }

    public void setList(List<ClockPackageCustomAnalog> list) {
        this.list = list;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
