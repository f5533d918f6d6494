/*
 * Stand-in for the user DAO of the maker's user service, which is not available here.
 */
package fr.aquasys.daeau.user.itf

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.user.anorms.AnormUserDao
import fr.aquasys.daeau.user.domain.User

@ImplementedBy(classOf[AnormUserDao])
trait UserDao {
  def get(login: String): Option[User]
}
