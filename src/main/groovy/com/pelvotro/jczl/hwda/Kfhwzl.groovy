/*
 * Builds a two-level tree from two list queries and serves two paged detail lists. kbjs nests each
 * row of the second query under every first-query row with an equal KUB value. The paged methods
 * swap params.page for a PageDb and return it with the rows.
 */
package com.pelvotro.jczl.hwda

import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import com.torrorex.galaxis.mvc.PageDb

class Kfhwzl {

    static kbjs(params) {

        def kbjs=Dao.selectListAny("Kfhwzl.kbjs",params)
        def kfbh=Dao.selectListAny("Kfhwzl.kfbh",params)

        def root=[]
        for(row in kbjs){
            // Ids get a leading underscore; a child with KUB A and QUYU_NO 01 becomes _A_01.
            row.id = "_" + row.KUB
            row.text=row.KUBIE_DESC
            row.leaf=false
            row.children=[]
            row.type="KUB"
            root.add(row)
            // A child row whose KUB matches no parent is dropped from the tree.
            for(item in kfbh){
                if(item.KUB==row.KUB){
                    item.id="_" + row.KUB + "_" + item.QUYU_NO
                    item.text=item.QUYU_NO
                    item.leaf=true
                    item.type="KUF"
                    row.children.add(item)
                }
            }
        }
        return  Model.newSuccess(root)
    }


    static kfinfobykuf(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def data=Dao.selectListAny("Kfhwzl.kfinfobykuf",params)
        return Model.newSuccess(pageDb,data)
    }

    static kbinfobykub(params){
        PageDb pageDb = new PageDb(params.page, params.limit)
        params.page =pageDb
        def data=Dao.selectListAny("Kfhwzl.kbinfobykub",params)
        return Model.newSuccess(pageDb,data)
    }
}
