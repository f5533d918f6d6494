/*
 * Declares storage for sensor types, bound by Guice to AnormSensorTypeDao; closing, update and
 * creation take the acting user, and creation returns two Ints.
 */
package fr.aquasys.daeau.materiel.itf.sensor

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.sensor.AnormSensorTypeDao
import fr.aquasys.daeau.materiel.domain.model.sensor.SensorType

@ImplementedBy(classOf[AnormSensorTypeDao])
trait SensorTypeDao {
  def getAllSensorTypes: Seq[SensorType]
  def getSensorTypes: Seq[SensorType]
  def getSensorType(id: Int): Option[SensorType]
  def deleteSensorType(id: Int): Int
  def closeType(id: Int, user: String): Int
  def updateSensorType(sensorType: SensorType, user: String): Int
  def createSensorType(sensorType: SensorType, user: String): (Int, Int)
}
