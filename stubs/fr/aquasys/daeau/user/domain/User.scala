/*
 * Stand-in for the user model of the maker's user service, which is not available here.
 */
package fr.aquasys.daeau.user.domain

import anorm.SqlParser.get
import anorm.{RowParser, ~}

case class User(login: String, isAdmin: Option[String], contributorCode: Option[Double])

object User {
  val parser: RowParser[User] = {
    get[String]("login") ~
      get[Option[String]]("admin") ~
      get[Option[Double]]("contributeur") map {
      case login ~ admin ~ contributorCode => User(login, admin, contributorCode)
    }
  }
}
