/*
 * Carries a two-level record: four string header fields plus a list of line items of the nested
 * Spmx type. Both classes implement Serializable, hold only fields and no logic, and each field
 * carries an OpenAPI Schema title.
 */
package com.pelvotro.xsck.nfh

import com.torrorex.galaxis.groovy.annotation.VoProp

import io.swagger.v3.oas.annotations.media.Schema

class InCheckModel implements Serializable {
    @Schema(title = "FENPD_NO")
    @VoProp
    String FENPD_NO

    @Schema(title = "FUHT_ID")
    @VoProp
    String FUHT_ID

    @Schema(title = "FHYID")
    @VoProp
    String FHYID

    @Schema(title = "ZHOUZX_NO")
    @VoProp
    String ZHOUZX_NO

    /**
     * Starts as an empty ArrayList, so a new instance iterates over zero items instead of failing
     * on null, though a caller can still assign null.
     */
    @Schema(title = "商品明细")
    List<Spmx> spmx = new ArrayList<>()

    /**
     * Static nested class, so items need no enclosing InCheckModel instance. It repeats ZHOUZX_NO
     * and FENPD_NO from the header, and nothing here keeps the copies equal.
     */
    static class Spmx implements Serializable {
        @Schema(title = "SHENGCHAN_DATE")
        @VoProp
        String SHENGCHAN_DATE

        @Schema(title = "DANJ_NO")
        @VoProp
        String DANJ_NO

        @Schema(title = "PINGX_NO")
        @VoProp
        String PINGX_NO

        @Schema(title = "YOUX_DATE")
        @VoProp
        String YOUX_DATE

        @Schema(title = "CHAIF_LID")
        @VoProp
        String CHAIF_LID

        @Schema(title = "FLAG")
        @VoProp
        String FLAG

        // Quantities use boxed Double, so an absent value stays null rather than 0.0. PRICE and
        // the date fields stay plain strings with no parsing or format check.
        @Schema(title = "SHIJ_NUM")
        @VoProp
        Double SHIJ_NUM

        @Schema(title = "SHANGP_ID")
        @VoProp
        String SHANGP_ID

        @Schema(title = "JIHUA_NUM")
        @VoProp
        Double JIHUA_NUM

        @Schema(title = "ZHOUZX_NO")
        @VoProp
        String ZHOUZX_NO

        @Schema(title = "JHY")
        @VoProp
        String JHY

        @Schema(title = "HANGHAO")
        @VoProp
        String HANGHAO

        @Schema(title = "FENPD_NO")
        @VoProp
        String FENPD_NO

        @Schema(title = "XIANS_LOC")
        @VoProp
        String XIANS_LOC

        @Schema(title = "PRICE")
        @VoProp
        String PRICE

        @Schema(title = "HUOW_ID")
        @VoProp
        String HUOW_ID

        @Schema(title = "ZUIJJH_FLG")
        @VoProp
        String ZUIJJH_FLG

        @Schema(title = "KUC_STATE")
        @VoProp
        String KUC_STATE

        @Schema(title = "LOT")
        @VoProp
        String LOT

        @Schema(title = "CHINESE_NAME")
        @VoProp
        String CHINESE_NAME

        @Schema(title = "SHANGP_NO")
        @VoProp
        String SHANGP_NO

        @Schema(title = "YPDL")
        @VoProp
        String YPDL

        @Schema(title = "YEZ_ID")
        @VoProp
        String YEZ_ID

        // Boxed Integer, so null is distinct from 0.
        @Schema(title = "ZHONGBZ")
        @VoProp
        Integer ZHONGBZ

        @Schema(title = "GENGX_TIME")
        @VoProp
        String GENGX_TIME

    }

}
