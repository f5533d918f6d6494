package dao.itf.sensor.assignment

import com.google.inject.ImplementedBy
import dao.anorms.sensor.assignment.AnormSensorInstallationAssignmentDao
import fr.aquasys.daeau.materiel.domain.model.sensor.SensorSituation

/**
 * Guice injects the Anorm implementation wherever this trait is requested, unless a module binds
 * it explicitly.
 */
@ImplementedBy(classOf[AnormSensorInstallationAssignmentDao])
trait SensorInstallationAssignmentDao {
  def getAll: Seq[SensorSituation]
  def get(id: Int) : Option[SensorSituation]
  def getInstallationAssignements(siteId: Int) : Seq[SensorSituation]
  def getInstallationAssignement(id: Int, siteId: Int) : Option[SensorSituation]
}
