/*
 * Read-only lookups of various-materiel situations: all of them, one by id, or those for a given
 * installation site.
 */
package dao.itf.variousMateriel.assignment

import com.google.inject.ImplementedBy
import dao.anorms.variousMateriel.assignment.AnormVariousInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.variousMateriel.VariousSituation

/**
 * Without an explicit module binding, Guice injects the Anorm implementation wherever this trait
 * is requested.
 */
@ImplementedBy(classOf[AnormVariousInstallationAssignmentDao])
trait VariousInstallationAssignmentDao {
  def getAll: Seq[VariousSituation]
  def get(id: Int) : Option[VariousSituation]
  def getInstallationAssignements(siteId: Int) : Seq[VariousSituation]
  def getInstallationAssignement(id: Int, siteId: Int) : Option[VariousSituation]
}
