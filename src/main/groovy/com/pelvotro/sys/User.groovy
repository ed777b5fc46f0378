/*
 * Fetches the menu list for the logged-in user by running the user.getUserMenuList query against
 * the "ent" data source.
 */
package com.pelvotro.sys

import com.baomidou.dynamic.datasource.annotation.DS
import com.pelvotro.sys.login.security.AuthService
import com.torrorex.galaxis.groovy.jdbc.Dao
import com.torrorex.galaxis.mvc.Model
import org.springframework.beans.factory.annotation.Autowired

class User {

    @DS("ent")
    static getUserMenuList(def params, @Autowired AuthService authService) {
        def userId = authService.getCurrentUser().getZhiyId()
        // A user_id sent by the caller is overwritten here, so the query always gets the
        // authenticated user's id.
        params.user_id = userId

        def list = Dao.selectListAny("user.getUserMenuList", params)

        return Model.newSuccess(list)
    }
}
