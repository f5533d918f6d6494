package fr.aquasys.daeau.materiel.anorms.sensor

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielDao
import fr.aquasys.daeau.materiel.domain.Input.SensorInput
import fr.aquasys.daeau.materiel.domain.model.sensor.Sensor
import fr.aquasys.daeau.materiel.domain.output.SensorOutput
import fr.aquasys.daeau.materiel.itf.sensor.MaterielSensorDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielSensorDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielDao[Sensor, SensorOutput]("mat_capteurs", "mat_types_capteurs", "idcapteur",
    Sensor.parser, SensorOutput.parser) with MaterielSensorDao {

  override def getAllSensors(withEquipment: Boolean): Seq[SensorOutput] = list(withEquipment, None)

  override def getAllSensors(contributorCode: Double, login: String, withEquipment: Boolean): Seq[SensorOutput] =
    list(withEquipment, Some(contributorCode))

  override def getSensor(id: Int): Option[Sensor] = find(id)

  override def getSensorsWithType(idType: Int): Seq[Sensor] = withType(idType)

  override def createSensor(c: SensorInput): (Int, Int) =
    insert(c.reference, c.administrator, c.sensorType, c.update_time, c.update_user)

  override def updateSensor(c: Sensor): Int =
    modify(c.id, c.reference, c.administrator, c.sensorType, c.update_time, c.update_user)

  override def deleteSensor(id: Int): Int = remove(id)
}
