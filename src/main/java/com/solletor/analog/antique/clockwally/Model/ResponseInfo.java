/*
 * Gson target for a reply whose "result" flag and "list" of ClockPackage entries fill the two
 * fields. The list stays null when the key is absent, and result, being a Boolean, may be null
 * too.
 */
package com.solletor.analog.antique.clockwally.Model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ResponseInfo implements Serializable {

    @SerializedName("result")
    private Boolean result;

    @SerializedName("list")
    private List<ClockPackage> list = null;

    public List<ClockPackage> getList() {
        return list;
    }

    public Boolean getResult() {
        return result;
    }

    public void setList(List<ClockPackage> list) {
        this.list = list;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }
}
