/*
 * Loads and saves the detail rows of one inbound order line, keyed by order number and line
 * number. Saving passes each submitted row to a stored procedure, turning millisecond timestamps
 * into yyyy-MM-dd strings first. Both entry points call getCurrentUser but do not use its result.
 */
package com.pelvotro.gjrk.rkzlpd.detail

import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

import java.text.SimpleDateFormat

class Detail {

    static get_list(params,@Autowired AuthService authService) {
        authService.getCurrentUser()
        def list=Dao.selectListAny("Detail.get_list",["DANJ_NO":params.danj_no,"HANGHAO":params.hanghao])
        return Model.newSuccess(list)
    }

    static save_list(params,@Autowired AuthService authService) {
        authService.getCurrentUser()
        def data = params.data
        // The first row is sent with flag 'U' and every later row with 'I'; for three rows the
        // flags are U, I, I.
        for(def i=0;i<data.size();i++){
            def row = data[i]
            def ls_lot=row.LOT
            def ldc_sl=row.SHIJ_NUM
            // The result flag is the fixed value '1' for every row.
            def ls_Yans_Rlt ='1'
            def ls_shengchan_date=stampToDate(row.SHENGCHAN_DATE)
            def ls_youx_date=stampToDate(row.YOUX_DATE)
            // The print fields are given the same formatted strings as the date fields.
            def ls_shengchan_print=stampToDate(row.SHENGCHAN_DATE)
            def ls_youx_print=stampToDate(row.YOUX_DATE)
            def ls_xshw = row.XIANS_LOC
            def ls_Flg =null
            if(i==0){
                ls_Flg='U'
            }else{
                ls_Flg='I'
            }
            def ls_Danj_Flg ="SJZL"

            Dao.call("PKG_RK_TASK.P_CF_INSERT",[ls_Danj_Flg,params.danj_no,params.hanghao,ls_Yans_Rlt,
                                                ls_lot,ls_shengchan_date,ls_youx_date,ls_shengchan_print,
                                                ls_youx_print,ls_xshw,ldc_sl,ls_Flg]
            )
        }

      // An empty data list makes no procedure calls and still returns success.
      return Model.newSuccess([] )
    }


    //把时间戳转换为yyyy-MM-dd
    static  stampToDate(String s){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd")
        // A null or non-numeric string makes this throw NumberFormatException, which stops the
        // save loop.
        long lt = new Long(s)
        Date date = new Date(lt)

        // The day is worked out in the JVM default time zone, so "0" gives 1970-01-01 only where
        // the offset from UTC is zero or positive.
        return simpleDateFormat.format(date)
    }
}
