/*
 * Declares storage for sensors, bound by Guice to AnormMaterielSensorDao. Listing comes with and
 * without a contributor code and login, both taking withEquipment. Creation takes SensorInput and
 * returns two Ints, while update takes the full Sensor.
 */
package fr.aquasys.daeau.materiel.itf.sensor

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.sensor.AnormMaterielSensorDao
import fr.aquasys.daeau.materiel.domain.Input.SensorInput
import fr.aquasys.daeau.materiel.domain.model.sensor.Sensor
import fr.aquasys.daeau.materiel.domain.output.SensorOutput

@ImplementedBy(classOf[AnormMaterielSensorDao])
trait MaterielSensorDao {
  def getAllSensors(withEquipment: Boolean): Seq[SensorOutput]
  def getAllSensors(contributorCode: Double, login: String, withEquipment: Boolean): Seq[SensorOutput]
  def getSensor(id: Int): Option[Sensor]
  def getSensorsWithType(idType: Int): Seq[Sensor]
  def createSensor(sensor: SensorInput): (Int, Int)
  def updateSensor(sensor: Sensor): Int
  def deleteSensor(id: Int): Int
}
