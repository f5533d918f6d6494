package dao.itf.powerSupply.assignment

import com.google.inject.ImplementedBy
import dao.anorms.powerSupply.assignment.AnormPowerSupplyInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.powerSupply.PowerSupplySituation

/**
 * Guice injects the Anorm implementation wherever this trait is requested, unless a module binds
 * it explicitly.
 */
@ImplementedBy(classOf[AnormPowerSupplyInstallationAssignmentDao])
trait PowerSupplyInstallationAssignmentDao {
  def getAll: Seq[PowerSupplySituation]
  def get(id: Int) : Option[PowerSupplySituation]
  def getInstallationAssignements(siteId: Int) : Seq[PowerSupplySituation]
  def getInstallationAssignement(id: Int, siteId: Int) : Option[PowerSupplySituation]
}
