package fr.aquasys.daeau.materiel.anorms.sensor

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielTypeDao
import fr.aquasys.daeau.materiel.domain.model.sensor.SensorType
import fr.aquasys.daeau.materiel.itf.sensor.SensorTypeDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormSensorTypeDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielTypeDao[SensorType]("mat_types_capteurs", SensorType.parser) with SensorTypeDao {

  override def getAllSensorTypes: Seq[SensorType] = all(withEquipmentTypes = true)

  override def getSensorTypes: Seq[SensorType] = all(withEquipmentTypes = false)

  override def getSensorType(id: Int): Option[SensorType] = find(id)

  override def deleteSensorType(id: Int): Int = remove(id)

  override def updateSensorType(sensorType: SensorType, user: String): Int = modify(sensorType, user)

  override def createSensorType(sensorType: SensorType, user: String): (Int, Int) = insert(sensorType, user)
}
