package fr.aquasys.daeau.materiel.anorms.central

import javax.inject.Inject

import fr.aquasys.daeau.materiel.anorms.AnormMaterielDao
import fr.aquasys.daeau.materiel.domain.Input.CentralInput
import fr.aquasys.daeau.materiel.domain.model.central.Central
import fr.aquasys.daeau.materiel.domain.output.CentralOutput
import fr.aquasys.daeau.materiel.itf.central.MaterielCentralDao
import fr.aquasys.rabbitmq.util.LogUtil
import play.api.db.Database

class AnormMaterielCentralDao @Inject()(implicit logUtil: LogUtil, database: Database)
  extends AnormMaterielDao[Central, CentralOutput]("mat_centrales", "mat_types_centrales", "idcentrale",
    Central.parser, CentralOutput.parser) with MaterielCentralDao {

  override def getAllCentrals(withEquipment: Boolean): Seq[CentralOutput] = list(withEquipment, None)

  override def getAllCentrals(contributorCode: Double, login: String, withEquipment: Boolean): Seq[CentralOutput] =
    list(withEquipment, Some(contributorCode))

  override def getCentral(id: Int): Option[Central] = find(id)

  override def getCentralsWithType(idType: Int): Seq[Central] = withType(idType)

  override def createCentral(c: CentralInput): (Int, Int) =
    insert(c.reference, c.administrator, c.centralType, c.creationDate, c.updateLogin)

  override def updateCentral(c: Central): Int =
    modify(c.id, c.reference, c.administrator, c.centralType, c.creationDate, c.updateLogin)

  override def deleteCentral(id: Int): Int = remove(id)
}
