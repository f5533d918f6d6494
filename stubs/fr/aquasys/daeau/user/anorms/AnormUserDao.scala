/*
 * Stand-in for the user DAO of the maker's user service: reads the users table of schema.sql.
 */
package fr.aquasys.daeau.user.anorms

import javax.inject.Inject

import anorm.SqlStringInterpolation
import fr.aquasys.daeau.user.domain.User
import fr.aquasys.daeau.user.itf.UserDao
import play.api.db.Database

class AnormUserDao @Inject()(database: Database) extends UserDao {
  override def get(login: String): Option[User] = {
    database.withConnection { implicit c =>
      SQL"SELECT * FROM mat_utilisateurs WHERE login = $login".as(User.parser.singleOpt)
    }
  }
}
